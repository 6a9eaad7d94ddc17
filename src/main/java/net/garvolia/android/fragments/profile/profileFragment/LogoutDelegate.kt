/*
 * Drives a logout confirmation dialog. Any item click counts as confirming: it sets the shared
 * flag and asks the view model to log out. On dismissal the flag tells a confirmed close, which
 * only resets the flag, from a cancel, which re-enables the profile page.
 */
package net.garvolia.android.fragments.profile.profileFragment

import kotlin.jvm.internal.Ref
import net.garvolia.android.fragments.ReusableActionItem
import net.garvolia.android.fragments.ReusableDialogFragment
import net.garvolia.android.fragments.ReusableDialogFragmentDelegate

internal class LogoutDelegate(private val didClickLogout: Ref.BooleanRef, private val profileFragment: ProfileFragment) : ReusableDialogFragmentDelegate {

        override fun onReusableActionDialogItemClicked(dialogInstance: ReusableDialogFragment, actionInstance: ReusableActionItem) {
            // actionInstance is not checked, so every item in the dialog triggers logout.
            didClickLogout.element = true
            profileFragment.viewModel.postLogout()
        }

        override fun onReusableActionDialogDismissed(dialogInstance: ReusableDialogFragment) {
            if (didClickLogout.element) {
                didClickLogout.element = false
            } else {
                profileFragment.setDisablePage(false)
            }
        }

    }
