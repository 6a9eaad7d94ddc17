package net.garvolia.android.services

import android.content.Context

/**
 * Screen-size checks for layouts that need less on small phones.
 */
object PhoneSizeService {

    private const val SMALL_PHONE_MAX_HEIGHT_DP = 600

    /**
     * True when the screen is less than 600 dp tall, where the ticket card has room for its QR
     * code only.
     */
    fun isSmallPhone(context: Context): Boolean =
        context.resources.configuration.screenHeightDp < SMALL_PHONE_MAX_HEIGHT_DP
}
