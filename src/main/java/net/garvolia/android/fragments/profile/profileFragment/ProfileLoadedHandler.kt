/*
 * Callback run with each loaded profile, doing nothing for null. It caches the basic profile,
 * stores temporary social images and publishes the basic profile. It then builds a fresh editable
 * copy, records its hash and lets the fragment fill its views. Last, it sends any pending TikTok
 * or Instagram link body held by the view model. If no Instagram body is pending, it fetches
 * Instagram media when the linked account is still authorized.
 */
package net.garvolia.android.fragments.profile.profileFragment

import net.garvolia.android.entity.data.Profile
import net.garvolia.android.entity.data.ProfileService
import net.garvolia.android.entity.data.TempProfileImages
import net.garvolia.android.util.storage.CachingStorage
import net.garvolia.android.util.storage.InMemoryStorage

/**
 * Handles loading a profile
 */

internal class ProfileLoadedHandler(private val vm: VMProfileFragment, private val profileFragment: ProfileFragment) : (Profile?) -> Unit {

    override fun invoke(profile: Profile?) {

        if (profile != null) {

            CachingStorage.instance.profile = profile.toProfileBasic()

            InMemoryStorage.instance.tempProfileImages =
                    TempProfileImages(
                            ProfileService.getFacebookImageUrl(profile.facebook?.id),
                            profile.tiktok?.profilePictureUrl,
                            profile.linkedin?.profilePictureUrl)


            vm.profileBasic.postValue(profile.toProfileBasic())
            vm.editProfile = profile.toEditProfile()
            // The hash is taken from the copy just built, so it matches the unedited loaded
            // profile.
            vm.setHashedProfile(vm.editProfile!!.hashCode())
            // Runs after editProfile and the hash are set.
            profileFragment.populateProfile()

            if (vm.linkTikTokBody != null) {
                // Copied and cleared before posting, so a later load does not send the same body
                // again.
                val body = vm.linkTikTokBody!!.copy()
                vm.linkTikTokBody = null
                profileFragment.viewModel.postLinkTikTok(body)
            }

            if (vm.linkInstagramBody != null) {
                val body = vm.linkInstagramBody
                vm.linkInstagramBody = null
                profileFragment.viewModel.postLinkInstagram(body!!)
            }else if (profile.instagram != null && !profile.instagram!!.deauthorized) {
                profileFragment.viewModel.fetchInstagramMedia()
            }
        }
    }

}
