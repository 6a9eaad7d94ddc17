/*
 * Handles the email editor's result: both callbacks re-enable the page, and a change also replaces
 * the observed profile and shows a success dialog that tells a first email apart from an update.
 */
package net.garvolia.android.fragments.profile.profileFragment

import net.garvolia.android.entity.data.Profile
import net.garvolia.android.fragments.profile.editEmailFragment.EditEmailFragmentDelegate

internal class EmailChangeDelegate(private val profileFragment: ProfileFragment) : EditEmailFragmentDelegate {

    override fun onEmailChanged(profile: Profile) {
        profileFragment.setDisablePage(false)

        // Read before posting the new profile so it reflects the previous state; true when no
        // profile was loaded or it had no email.
        val firstAdd: Boolean = profileFragment.viewModel.profile.value?.email == null

        profileFragment.viewModel.profile.postValue(profile)

        profileFragment.showEmailUpdatedSuccessDialog(firstAdd)
    }

    override fun onDismissed() {
        profileFragment.setDisablePage(false)
    }

}
