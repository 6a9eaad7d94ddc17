/*
 * Backs the profile screen. On construction it publishes the cached basic profile and starts a
 * fetch of the full profile. It then exposes LiveData fields that the screen observes. Each user
 * action (linking or unlinking Facebook, Google, Instagram, LinkedIn or TikTok, starting OAuth,
 * saving edits, logging out) raises a progress flag and launches a coroutine in viewModelScope
 * that calls the service. The coroutine then posts the returned Profile with a snackbar or dialog,
 * or posts an error, and lowers the flag. Unsaved-change detection compares editProfile's hash
 * against a baseline hash the caller stores through setHashedProfile.
 */
package net.garvolia.android.fragments.profile.profileFragment

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.haroldadmin.cnradapter.NetworkResponse

import java.util.Locale

import kotlinx.coroutines.launch

import net.garvolia.android.R
import net.garvolia.android.api.NyxService
import net.garvolia.android.api.exceptions.NyxException
import net.garvolia.android.api.exceptions.NyxExceptionDuplicateResource
import net.garvolia.android.api.exceptions.NyxExceptionLocked
import net.garvolia.android.api.exceptions.NyxExceptionMissingInstagramPermissions
import net.garvolia.android.api.exceptions.NyxExceptionMissingTikTokPermissions
import net.garvolia.android.api.exceptions.toNyxException
import net.garvolia.android.entity.data.EditProfile
import net.garvolia.android.entity.data.FacebookToken
import net.garvolia.android.entity.data.InstagramMediaWrapper
import net.garvolia.android.entity.data.LinkGoogleBody
import net.garvolia.android.entity.data.LinkInstagramBody
import net.garvolia.android.entity.data.LinkSocialBody
import net.garvolia.android.entity.data.LinkTikTokBody
import net.garvolia.android.entity.data.NyxDialog
import net.garvolia.android.entity.data.OauthBody
import net.garvolia.android.entity.data.Profile
import net.garvolia.android.entity.data.ProfileBasic
import net.garvolia.android.util.storage.CachingStorage
import net.garvolia.android.view_models.NyxViewModel
import net.garvolia.android.views.NyxInfoDialog

/**
 * The app reference is kept because putEditProfile reads its strings through it, while the link
 * and unlink actions read theirs through resources.
 */
class VMProfileFragment(val app: Application, var linkTikTokBody: LinkTikTokBody?, var linkInstagramBody: LinkInstagramBody?) : NyxViewModel(app) {
    /**
     * Draft of the user's edits. When it is null, hasChanged reports false. putEditProfile
     * dereferences it with !!, so it must be set before saving.
     */
    var editProfile: EditProfile? = null
    var oauthState: String? = null

    /**
     * Baseline hash for hasChanged, with -1 until setHashedProfile is called. While it is still
     * -1, any non-null editProfile whose hashCode is not -1 counts as changed.
     */
    private var hashedProfile = -1
    /**
     * Starts true and is posted false once the first profile fetch returns, whether it succeeded
     * or failed.
     */
    val isInitialFetch = MutableLiveData(true)
    /**
     * Drives the spinner for fetchProfile and putEditProfile, while isShowProgressFrag below
     * covers the link, unlink, logout and OAuth actions.
     */
    val loading = MutableLiveData(false)
    val isShowProgressFrag = MutableLiveData(false)
    val isSaveEnabled = MutableLiveData(false)
    /**
     * Seeded from CachingStorage in init, so the screen has something to show before the full
     * profile arrives in the profile field.
     */
    val profileBasic = MutableLiveData<ProfileBasic?>(null)
    val profile = MutableLiveData<Profile?>(null)
    val instagramMediaWrapper = MutableLiveData<InstagramMediaWrapper?>(null)
    val didLogout = MutableLiveData(false)
    /**
     * Has no initial value, so observers receive nothing until postOauth succeeds.
     */
    val oauthResponse = MutableLiveData<OauthResponseWithType>()
    val snackbar = MutableLiveData<String>()
    val dialog = MutableLiveData<NyxDialog>()
    /**
     * Shared failure channel for every action except the Instagram media fetch. Any non-Success
     * response is cast to an Error carrying a NyxException and posted here.
     */
    val error = MutableLiveData<NetworkResponse.Error<*, NyxException>?>()
    /**
     * Kept apart from error so a failed media fetch can be handled separately from profile and
     * account errors.
     */
    val instagramMediaError = MutableLiveData<NetworkResponse.Error<*, NyxException>?>()

    /**
     * Called only from init. A successful response replaces the profile value, and a failure goes
     * to error.
     */
    private fun fetchProfile() {
        // postValue may be called from any thread and delivers on the main thread later. If
        // several posts land before delivery, only the last value reaches observers.
        loading.postValue(true)
        viewModelScope.launch {
            // Fetch Profile
            val response = NyxService.instance.newService.getProfile()
            // The else branch assumes every non-Success response is a NetworkResponse.Error whose
            // error body is a NyxException.
            when (response) {
                is NetworkResponse.Success -> profile.postValue(response.body)
                else -> error.postValue(response as NetworkResponse.Error<*, NyxException>)
            }
            // Both flags are cleared after either branch, so the first-load state ends even when
            // the fetch fails.
            isInitialFetch.postValue(false)
            loading.postValue(false)
        }
    }

    /**
     * Public and started by the caller. It sets no progress flag, and results go only to
     * instagramMediaWrapper or instagramMediaError.
     */
    fun fetchInstagramMedia() {
        viewModelScope.launch {
            val response = NyxService.instance.newService.getInstagramMedia()
            when (response) {
                is NetworkResponse.Success -> instagramMediaWrapper.postValue(response.body)
                else -> instagramMediaError.postValue(response as NetworkResponse.Error<*, NyxException>)
            }
        }
    }

    /**
     * The caller passes the hash of editProfile as it stood when editing began, and hasChanged
     * later compares against it.
     */
    fun setHashedProfile(hashedProfile: Int) {
        this.hashedProfile = hashedProfile
    }

    //region actions
    fun valueOrNull(value: String): String? {
        // Only a zero-length string maps to null. For example, "" gives null, while " " and "a"
        // are returned unchanged.
        return if (value.isEmpty()) null else value
    }

    fun getCountryNameFromIso(iso: String?): String {
        // An empty language with the ISO code as country makes displayName give the country name
        // in the default locale. For example, "DE" gives "(DE) Germany" on an English device, and
        // null gives "".
        return if (iso == null) "" else "(" + iso + ") " + Locale("", iso).displayName
    }

    /**
     * Recomputed on every read, so any change to a field of editProfile that alters its hashCode
     * flips the result.
     */
    val hasChanged: Boolean
        get() = if (editProfile == null) false else editProfile.hashCode() != hashedProfile

    /**
     * Links a Facebook account by sending the token. On success the returned Profile replaces the
     * current one, with a confirmation snackbar.
     */
    fun postLinkFacebook(facebookToken: String) {
        isShowProgressFrag.postValue(true)

        viewModelScope.launch {
            val response = NyxService.instance.newService.linkFacebook(FacebookToken(facebookToken))
            when (response) {
                is NetworkResponse.Success -> {
                    profile.postValue(response.body)
                    snackbar.postValue(resources.getString(R.string.fragment_profile_toast_social_connect_success_facebook))
                }
                else -> {
                    // The error is parsed into a specific NyxException subtype. If toNyxException
                    // gives null, the when falls through to the generic error branch.
                    when (response.toNyxException()?.parse()) {
                        is NyxExceptionDuplicateResource, is NyxExceptionLocked -> {
                            val title = resources.getString(R.string.fragment_profile_error_facebook_duplicate_resource_title)
                            val message = resources.getString(R.string.fragment_profile_error_facebook_duplicate_resource_message)
                            dialog.postValue(NyxDialog(title, message, NyxInfoDialog.NyxInfoDialogType.ERROR, null))
                        }
                        else -> error.postValue(response as NetworkResponse.Error<*, NyxException>)
                    }
                }
            }
            // Runs after either branch, so the progress overlay is always dismissed once the call
            // returns.
            isShowProgressFrag.postValue(false)
        }
    }

    /**
     * Same flow as postLinkFacebook, but sends the Google ID token, and only a duplicate resource
     * gets its own dialog.
     */
    fun postLinkGoogle(idToken: String) {
        isShowProgressFrag.postValue(true)

        viewModelScope.launch {
            val response = NyxService.instance.newService.linkGoogle(LinkGoogleBody(idToken))
            when (response) {
                is NetworkResponse.Success -> {
                    profile.postValue(response.body)
                    snackbar.postValue(resources.getString(R.string.fragment_profile_toast_social_connect_success_google))
                }
                else -> {
                    // A locked error is not special-cased here, unlike for Facebook, so it reaches
                    // the generic error channel.
                    when (response.toNyxException()?.parse()) {
                        is NyxExceptionDuplicateResource -> {
                            val title = resources.getString(R.string.fragment_profile_error_google_duplicate_resource_title)
                            val message = resources.getString(R.string.fragment_profile_error_google_duplicate_resource_message)
                            dialog.postValue(NyxDialog(title, message, NyxInfoDialog.NyxInfoDialogType.ERROR, null))
                        }
                        else -> error.postValue(response as NetworkResponse.Error<*, NyxException>)
                    }
                }
            }
            isShowProgressFrag.postValue(false)
        }
    }

    /**
     * Sends the caller-built body as is. Two parsed error types, missing permissions and duplicate
     * resource, each get a dedicated dialog, and anything else goes to error.
     */
    fun postLinkInstagram(body: LinkInstagramBody) {
        isShowProgressFrag.postValue(true)

        viewModelScope.launch {
            val response = NyxService.instance.newService.linkInstagram(body)
            when (response) {
                is NetworkResponse.Success -> {
                    profile.postValue(response.body)
                    snackbar.postValue(resources.getString(R.string.fragment_profile_toast_social_connect_success_instagram))
                }
                else -> {
                    when (response.toNyxException()?.parse()) {
                        is NyxExceptionMissingInstagramPermissions -> {
                            val title = resources.getString(R.string.fragment_profile_error_instagram_missing_permissions_title)
                            val message = resources.getString(R.string.fragment_profile_error_instagram_missing_permissions_message)
                            dialog.postValue(NyxDialog(title, message, NyxInfoDialog.NyxInfoDialogType.ERROR, null))
                        }
                        is NyxExceptionDuplicateResource -> {
                            val title = resources.getString(R.string.fragment_profile_error_instagram_duplicate_resource_title)
                            val message = resources.getString(R.string.fragment_profile_error_instagram_duplicate_resource_message)
                            dialog.postValue(NyxDialog(title, message, NyxInfoDialog.NyxInfoDialogType.ERROR, null))
                        }
                        else -> error.postValue(response as NetworkResponse.Error<*, NyxException>)
                    }
                }
            }
            isShowProgressFrag.postValue(false)
        }
    }

    /**
     * Same pattern as the other link actions. Only a duplicate resource is turned into a dialog.
     */
    fun postLinkLinkedIn(body: LinkSocialBody) {
        isShowProgressFrag.postValue(true)

        viewModelScope.launch {
            val response = NyxService.instance.newService.linkLinkedin(body)
            when (response) {
                is NetworkResponse.Success -> {
                    profile.postValue(response.body)
                    snackbar.postValue(resources.getString(R.string.fragment_profile_toast_social_connect_success_linked_in))
                }
                else -> {
                    when (response.toNyxException()?.parse()) {
                        is NyxExceptionDuplicateResource -> {
                            val title = resources.getString(R.string.fragment_profile_error_linkedin_duplicate_resource_title)
                            val message = resources.getString(R.string.fragment_profile_error_linkedin_duplicate_resource_message)
                            dialog.postValue(NyxDialog(title, message, NyxInfoDialog.NyxInfoDialogType.ERROR, null))
                        }
                        else -> error.postValue(response as NetworkResponse.Error<*, NyxException>)
                    }
                }
            }
            isShowProgressFrag.postValue(false)
        }
    }

    /**
     * Mirrors postLinkInstagram, with TikTok-specific strings and the TikTok missing-permissions
     * exception.
     */
    fun postLinkTikTok(body: LinkTikTokBody) {
        isShowProgressFrag.postValue(true)

        viewModelScope.launch {
            val response = NyxService.instance.newService.linkTikTok(body)
            when (response) {
                is NetworkResponse.Success -> {
                    profile.postValue(response.body)
                    snackbar.postValue(resources.getString(R.string.fragment_profile_toast_social_connect_success_tiktok))
                }
                else -> {
                    when (response.toNyxException()?.parse()) {
                        is NyxExceptionMissingTikTokPermissions -> {
                            val title = resources.getString(R.string.fragment_profile_error_tiktok_missing_permissions_title)
                            val message = resources.getString(R.string.fragment_profile_error_tiktok_missing_permissions_message)
                            dialog.postValue(NyxDialog(title, message, NyxInfoDialog.NyxInfoDialogType.ERROR, null))
                        }
                        is NyxExceptionDuplicateResource -> {
                            val title = resources.getString(R.string.fragment_profile_error_tiktok_duplicate_resource_title)
                            val message = resources.getString(R.string.fragment_profile_error_tiktok_duplicate_resource_message)
                            dialog.postValue(NyxDialog(title, message, NyxInfoDialog.NyxInfoDialogType.ERROR, null))
                        }
                        else -> error.postValue(response as NetworkResponse.Error<*, NyxException>)
                    }
                }
            }
            isShowProgressFrag.postValue(false)
        }
    }

    /**
     * Calls logout without inspecting the response, so didLogout is posted true whether or not the
     * server call succeeded.
     */
    fun postLogout() {
        isShowProgressFrag.postValue(true)

        viewModelScope.launch {
            NyxService.instance.newService.logout()
            // The overlay is cleared before didLogout is posted, so an observer reacting to logout
            // sees the progress state already lowered.
            isShowProgressFrag.postValue(false)
            didLogout.postValue(true)
        }
    }

    /**
     * Starts an OAuth flow on the server. The returned URL is paired with body.application so the
     * observer can tell which service the URL belongs to.
     */
    fun postOauth(body: OauthBody) {
        isShowProgressFrag.postValue(true)

        viewModelScope.launch {
            val response = NyxService.instance.newService.startOauth(body)
            when (response) {
                is NetworkResponse.Success -> oauthResponse.postValue(
                    OauthResponseWithType(response.body.oauthUrl, body.application))
                else -> error.postValue(response as NetworkResponse.Error<*, NyxException>)
            }
            isShowProgressFrag.postValue(false)
        }
    }

    /**
     * Sends editProfile to the server. Its precondition is that editProfile is non-null, because
     * the !! inside the coroutine throws otherwise.
     */
    fun putEditProfile() {
        loading.postValue(true)
        viewModelScope.launch {
            val response = NyxService.instance.newService.updateProfile(editProfile!!)
            when (response) {
                is NetworkResponse.Success -> {
                    // The server's copy of the profile becomes the displayed one, so observers see
                    // exactly what was saved.
                    profile.postValue(response.body)
                    // Show the success modal/popup
                    val title = app.getString(R.string.fragment_profile_modal_profile_updated_title)
                    val message = app.getString(R.string.fragment_profile_modal_profile_updated_message)
                    // Success is shown as a modal dialog rather than the snackbar the link actions
                    // use.
                    dialog.postValue(NyxDialog(title, message, NyxInfoDialog.NyxInfoDialogType.SUCCESS, null))
                }
                else -> error.postValue(response as NetworkResponse.Error<*, NyxException>)
            }
            // Cleared after either branch, so the spinner stops even when saving fails.
            loading.postValue(false)
        }
    }

    /**
     * Unlinks Facebook. Unlike the link actions, no error type is parsed here, and every failure
     * goes to error.
     */
    fun removeFacebookLink() {
        isShowProgressFrag.postValue(true)

        viewModelScope.launch {
            val response = NyxService.instance.newService.removeFacebookLink()
            when (response) {
                is NetworkResponse.Success -> {
                    profile.postValue(response.body)
                    snackbar.postValue(resources.getString(R.string.fragment_profile_toast_social_disconnect_success_facebook))
                }
                else -> error.postValue(response as NetworkResponse.Error<*, NyxException>)
            }
            isShowProgressFrag.postValue(false)
        }
    }

    /**
     * Unlink pattern as in removeFacebookLink: the updated profile and a snackbar on success, or
     * error on failure.
     */
    fun removeGoogleLink() {
        isShowProgressFrag.postValue(true)

        viewModelScope.launch {
            val response = NyxService.instance.newService.removeGoogle()
            when (response) {
                is NetworkResponse.Success -> {
                    profile.postValue(response.body)
                    snackbar.postValue(resources.getString(R.string.fragment_profile_toast_social_disconnect_success_google))
                }
                else -> error.postValue(response as NetworkResponse.Error<*, NyxException>)
            }
            isShowProgressFrag.postValue(false)
        }
    }

    /**
     * Unlink pattern as in removeFacebookLink, for Instagram.
     */
    fun removeInstagramLink() {
        isShowProgressFrag.postValue(true)

        viewModelScope.launch {
            val response = NyxService.instance.newService.removeInstagramLink()
            when (response) {
                is NetworkResponse.Success -> {
                    profile.postValue(response.body)
                    snackbar.postValue(resources.getString(R.string.fragment_profile_toast_social_disconnect_success_instagram))
                }
                else -> error.postValue(response as NetworkResponse.Error<*, NyxException>)
            }
            isShowProgressFrag.postValue(false)
        }
    }

    /**
     * Unlink pattern as in removeFacebookLink, for LinkedIn.
     */
    fun removeLinkedInLink() {
        isShowProgressFrag.postValue(true)

        viewModelScope.launch {
            val response = NyxService.instance.newService.removeLinkedinLink()
            when (response) {
                is NetworkResponse.Success -> {
                    profile.postValue(response.body)
                    snackbar.postValue(resources.getString(R.string.fragment_profile_toast_social_disconnect_success_linkedin))
                }
                else -> error.postValue(response as NetworkResponse.Error<*, NyxException>)
            }
            isShowProgressFrag.postValue(false)
        }
    }

    /**
     * Unlink pattern as in removeFacebookLink, for TikTok.
     */
    fun removeTiktokLink() {
        isShowProgressFrag.postValue(true)

        viewModelScope.launch {
            val response = NyxService.instance.newService.removeTikTokLink()
            when (response) {
                is NetworkResponse.Success -> {
                    profile.postValue(response.body)
                    snackbar.postValue(resources.getString(R.string.fragment_profile_toast_social_disconnect_success_tiktok))
                }
                else -> error.postValue(response as NetworkResponse.Error<*, NyxException>)
            }
            isShowProgressFrag.postValue(false)
        }
    }
    //endregion

    //region init
    init {
        // Property initializers and init blocks run in textual order. This block sits after every
        // field, so all the LiveData objects it and fetchProfile touch already exist; moving it
        // above them would make those references null at construction.
        profileBasic.postValue(CachingStorage.instance.profile)

        // The full profile fetch starts as soon as the view model is created, so the screen never
        // has to trigger the first load itself.
        fetchProfile()
    }
    //endregion
}
