/*
 * Handles the phone editor's result: both callbacks re-enable the page, and a change also replaces
 * the observed profile and shows a success dialog that tells a first phone number apart from an
 * update.
 */
package net.garvolia.android.fragments.profile.profileFragment

import net.garvolia.android.entity.data.Profile
import net.garvolia.android.fragments.profile.editPhoneFragment.EditPhoneFragmentDelegate

internal class PhoneChangeDelegate(private val profileFragment: ProfileFragment) : EditPhoneFragmentDelegate {

    override fun onPhoneChanged(profile: Profile) {
        profileFragment.setDisablePage(false)

        // Read before posting the new profile so it reflects the previous state; true when no
        // profile was loaded or it had no phone.
        val firstAdd: Boolean = profileFragment.viewModel.profile.value?.phone == null

        profileFragment.viewModel.profile.postValue(profile)

        profileFragment.showPhoneUpdatedSuccessDialog(firstAdd)
    }

    override fun onDismissed() {
        profileFragment.setDisablePage(false)
    }

}
