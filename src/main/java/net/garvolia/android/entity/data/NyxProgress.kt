/*
 * NyxProgress holds a cancelable flag and an optional NyxProgressFragCallback, with no parcelling.
 */
package net.garvolia.android.entity.data

import net.garvolia.android.fragments.NyxProgressFragCallback

data class NyxProgress(val cancelable: Boolean, val callback: NyxProgressFragCallback?)
