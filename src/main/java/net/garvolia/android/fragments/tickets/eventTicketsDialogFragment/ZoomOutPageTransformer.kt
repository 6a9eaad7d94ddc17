/*
 * Shrinks, shifts and fades the pages beside the centred one while the ticket pager is swiped.
 * ViewPager2 calls transformPage for each page with its offset, where 0 is centred and ±1 is one
 * page away.
 */
package net.garvolia.android.fragments.tickets.eventTicketsDialogFragment

import android.view.View

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.abs

/**
 * A transformer for the horizontal swipe of the tickets in the [EventTicketsDialog]. It enables the zooming-out feature for tickets.
 */
class ZoomOutPageTransformer : ViewPager2.PageTransformer {
    companion object {}

    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.width
        val pageHeight = view.height

        when {
            position < -1 -> view.alpha = 0f
            position <= 1 -> {
                // Scale falls from 1 to a floor of 0.9 over the first tenth of a page; offset 0.05
                // gives 0.95, offset 0.5 gives 0.9.
                val scaleFactor = 0.9f.coerceAtLeast(1 - abs(position))
                val vertMargin = pageHeight * (1 - scaleFactor) / 2
                val horzMargin = pageWidth * (1 - scaleFactor) / 2
                if (position < 0) view.translationX = horzMargin - vertMargin / 2
                else view.translationX = -horzMargin + vertMargin / 2

                view.scaleX = scaleFactor
                view.scaleY = scaleFactor

                // Maps scale 0.9–1 linearly to alpha 0.7–1, so scale 0.95 gives alpha 0.85.
                view.alpha = (0.7f + (((scaleFactor - 0.9f) / (1 - 0.9f)) * (1 - 0.7f)))
            }
            else -> view.alpha = 0f
        }
    }
}
