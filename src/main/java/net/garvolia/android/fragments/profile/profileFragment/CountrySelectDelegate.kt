/*
 * Receives the outcome of a country picker for the profile page: both outcomes re-enable the page,
 * and a selection stores the ISO code in the editable profile, shows its country name and updates
 * whether saving is allowed.
 */
package net.garvolia.android.fragments.profile.profileFragment

import net.garvolia.android.databinding.FragmentProfileBinding
import net.garvolia.android.fragments.profile.SelectCountryFragmentDelegate

internal class CountrySelectDelegate(private val profileFragment: ProfileFragment, private val binding: FragmentProfileBinding) : SelectCountryFragmentDelegate {

    override fun onCountrySelected(countryCode: String) {
        profileFragment.setDisablePage(false)
        val vm = profileFragment.viewModel
        // editProfile must already be set here, or !! throws.
        vm.editProfile!!.country = countryCode
        binding.countryView.setValue(vm.getCountryNameFromIso(countryCode))
        vm.isSaveEnabled.postValue(vm.hasChanged)
    }

    override fun onDismissed() {
        profileFragment.setDisablePage(false)
    }

}
