/*
 * Builds VMProfileFragment with the pending TikTok and Instagram link bodies passed in, which the
 * inherited factory cannot supply. Asking it for a class that VMProfileFragment cannot be assigned
 * to throws IllegalArgumentException.
 */
package net.garvolia.android.fragments.profile.profileFragment

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import net.garvolia.android.entity.data.LinkInstagramBody
import net.garvolia.android.entity.data.LinkTikTokBody

class VMProfileFragmentFactory(private val app: Application, private val linkTikTokBody: LinkTikTokBody?, private val linkInstagramBody: LinkInstagramBody?) :
    ViewModelProvider.AndroidViewModelFactory(app) {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype of VMProfileFragment; the cast to T is
        // unchecked.
        if (modelClass.isAssignableFrom(VMProfileFragment::class.java)) {
            return VMProfileFragment(app, linkTikTokBody, linkInstagramBody) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
