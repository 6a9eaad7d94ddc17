/*
 * Pairs a value with an isUpdate flag that defaults to true.
 */
package net.garvolia.android.entity.ui

data class UIEntry<V>(val value: V, val isUpdate: Boolean = true)
