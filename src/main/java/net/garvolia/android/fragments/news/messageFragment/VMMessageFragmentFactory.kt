/*
 * Builds VMMessageFragment with its notification id and optional message, which the default
 * Android factory cannot pass to the constructor.
 */
package net.garvolia.android.fragments.news.messageFragment

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import net.garvolia.android.entity.data.Message

class VMMessageFragmentFactory(
    private val app: Application,
    private val notificationMsgId: String?,
    private val message: Message?
) :
    ViewModelProvider.AndroidViewModelFactory(app) {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(VMMessageFragment::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return VMMessageFragment(app, notificationMsgId, message) as T
        }
        // Any other requested view model class fails here rather than falling back to the parent
        // factory.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
