/*
 * NyxDialog pairs a required message and NyxInfoDialogType with an optional title and dismiss
 * callback; it is a plain holder and is not parcelable.
 */
package net.garvolia.android.entity.data

import net.garvolia.android.views.NyxDialogDismissCallback
import net.garvolia.android.views.NyxInfoDialog

data class NyxDialog(
    val title: String? = null,
    val message: String,
    val type: NyxInfoDialog.NyxInfoDialogType,
    val dismissCallback: NyxDialogDismissCallback? = null
)
