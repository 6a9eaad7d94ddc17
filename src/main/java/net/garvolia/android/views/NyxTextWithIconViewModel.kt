/*
 * Groups the text and icon sub-models for NyxTextWithIconView.
 */
package net.garvolia.android.views

data class NyxTextWithIconViewModel(
    val valueModel: NyxTextViewModel? = null,
    val iconLeftModel: NyxIconViewModel? = null,
    val iconRightModel: NyxIconViewModel? = null,
)
