/*
 * Amount and currency to charge, made Parcelable so it can go into a Bundle.
 */
package net.garvolia.android.fragments.clubs.upgradePaymentFragment

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class PurchaseItem(
    val amount: Int,
    val currency: String
) : Parcelable
