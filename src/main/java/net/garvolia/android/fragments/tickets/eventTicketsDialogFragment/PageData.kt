package net.garvolia.android.fragments.tickets.eventTicketsDialogFragment

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Is used as a data class for [VMEventTicketsDialogFragment.pageData].
 *
 * @property current the current page
 * @property max the maximum page count
 */
@Parcelize
data class PageData(
    val current: Int,
    val max: Int
) : Parcelable
