/*
 * Holds a club's settings screen state as LiveData for the fragment to observe: the identity,
 * loading and progress flags, the three toggles, errors, snackbar text and a pending dialog.
 * Construction starts a fetch of the marketing consents. Follow, unfollow, consent updates and
 * deletion each launch one call in viewModelScope, post its result or its error, and then clear
 * their busy flag. The show*Dialog methods build a confirmation dialog, attach the caller's
 * delegate and post it for the fragment to show.
 */
package net.garvolia.android.fragments.clubs.settingsFragment

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.haroldadmin.cnradapter.NetworkResponse

import kotlinx.coroutines.launch

import net.garvolia.android.R
import net.garvolia.android.api.NyxService
import net.garvolia.android.api.exceptions.NyxException
import net.garvolia.android.entity.EventBusEvents
import net.garvolia.android.entity.MarketingConsentType
import net.garvolia.android.entity.data.Identity
import net.garvolia.android.entity.data.MarketingConsent
import net.garvolia.android.entity.data.MarketingConsentRequest
import net.garvolia.android.entity.data.NyxProgress
import net.garvolia.android.fragments.ReusableActionItem
import net.garvolia.android.fragments.ReusableActionText
import net.garvolia.android.fragments.ReusableDialogFragment
import net.garvolia.android.fragments.ReusableDialogFragmentDelegate
import net.garvolia.android.util.EventBusEvent
import net.garvolia.android.view_models.NyxViewModel

import org.greenrobot.eventbus.EventBus

/**
 * Club settings: push follow, SMS and e-mail marketing consents, and deleting the club.
 */
class VMSettingsFragment(val app: Application, paramIdentity: Identity) : NyxViewModel(app) {

    /**
     * Starts as the constructor's identity and is replaced only after a successful follow change.
     * Every call reads it with !!, so it must stay non-null.
     */
    val identity = MutableLiveData(paramIdentity)
    val loading = MutableLiveData(false)
    val progress = MutableLiveData<NyxProgress?>(null)
    /**
     * None of the three toggles has a starting value. The consent fetch fills SMS and e-mail,
     * while push is posted here only to roll back a failed follow change.
     */
    val isPushAccepted = MutableLiveData<Boolean>()
    val isSmsAccepted = MutableLiveData<Boolean>()
    val isEmailAccepted = MutableLiveData<Boolean>()
    /**
     * Turns true only after the removal call succeeds.
     */
    val isDeleteIdentitySuccess = MutableLiveData(false)
    val snackbar = MutableLiveData<String>()
    val actionDialog = MutableLiveData<ReusableDialogFragment?>()
    /**
     * Every failed call posts here. The casts treat any non-Success response as an Error whose
     * body is a NyxException.
     */
    val error = MutableLiveData<NetworkResponse.Error<*, NyxException>>()

    /**
     * Set when the user confirms an opt-out, so the dialog's dismissal does not re-check the toggle.
     */
    var didOptOut = false

    init {
        fetchMarketingConsents()
    }

    /**
     * type chooses which toggle to leave alone. null posts both; SMS posts only isSmsAccepted;
     * EMAIL posts only isEmailAccepted. A missing consent entry or a null consentValid counts as
     * false.
     */
    private fun postConsents(consent: MarketingConsent, type: MarketingConsentType? = null) {
        if (type != MarketingConsentType.EMAIL) isSmsAccepted.postValue(consent.sms?.consentValid ?: false)
        if (type != MarketingConsentType.SMS) isEmailAccepted.postValue(consent.email?.consentValid ?: false)
    }

    private fun fetchMarketingConsents() {
        // Posted before the launch so the busy state shows while the request is in flight.
        loading.postValue(true)
        viewModelScope.launch {
            // Running in viewModelScope cancels the call when the ViewModel is cleared.
            val response = NyxService.instance.newService.getMarketingConsents(identity.value!!.id)
            when (response) {
                is NetworkResponse.Success -> postConsents(response.body)
                else -> error.postValue(response as NetworkResponse.Error<*, NyxException>)
            }
            // Reached after both branches, so loading clears on success and failure alike.
            loading.postValue(false)
        }
    }

    fun follow() = setFollowing(true)

    fun unfollow() = setFollowing(false)

    /**
     * On success the identity is copied with the new state; the fragment re-syncs the toggle from it
     * and broadcasts it. On failure the toggle is set back to the identity's state.
     */
    private fun setFollowing(follow: Boolean) {
        loading.postValue(true)
        viewModelScope.launch {
            // The request and the copy posted on success both come from this single snapshot of
            // the identity.
            val current = identity.value!!
            val service = NyxService.instance.newService
            val response =
                if (follow) service.followIdentity(current.id) else service.unfollowIdentity(current.id)
            when (response) {
                is NetworkResponse.Success -> identity.postValue(current.copy(isFollowing = follow))
                else -> {
                    // Posting the pre-call state flips the toggle back. For example, a failed
                    // unfollow of a followed club posts true.
                    isPushAccepted.postValue(current.isFollowing)
                    error.postValue(response as NetworkResponse.Error<*, NyxException>)
                }
            }
            loading.postValue(false)
        }
    }

    /**
     * The server answers with the full consent state; only the toggle of this type is set from it, so
     * an answer that arrives late does not undo a later change of the other toggle. On failure the
     * toggle of this type is set back.
     */
    fun updateMarketingConsents(consent: Boolean, type: MarketingConsentType) {
        loading.postValue(true)
        viewModelScope.launch {
            // The request carries the new value for a single consent type.
            val response = NyxService.instance.newService.updateMarketingConsents(
                identity.value!!.id,
                MarketingConsentRequest(consent, type)
            )
            // On failure the rollback posts !consent, so a rejected SMS opt-in posts false to
            // isSmsAccepted.
            when (response) {
                is NetworkResponse.Success -> postConsents(response.body, type)
                else -> {
                    (if (type == MarketingConsentType.SMS) isSmsAccepted else isEmailAccepted).postValue(!consent)
                    error.postValue(response as NetworkResponse.Error<*, NyxException>)
                }
            }
            loading.postValue(false)
        }
    }

    fun deleteIdentity() {
        // Deletion reports through progress rather than loading. progress is non-null while the
        // call runs and is posted back to null after either outcome.
        progress.postValue(NyxProgress(false, null))
        viewModelScope.launch {
            val current = identity.value!!
            val response = NyxService.instance.newService.removeIdentity(current.id)
            when (response) {
                is NetworkResponse.Success -> {
                    // The club name comes from the snapshot taken before removal.
                    snackbar.postValue(resources.getString(R.string.fragment_settings_toast_delete_success, current.name))
                    // The club list reloads on this event.
                    EventBus.getDefault().post(EventBusEvent(EventBusEvents.EVENT_BUS_EVENT_IDENTITY_DELETED, current))
                    // Posted only after the snackbar text and the event have been sent.
                    isDeleteIdentitySuccess.postValue(true)
                }
                else -> error.postValue(response as NetworkResponse.Error<*, NyxException>)
            }
            progress.postValue(null)
        }
    }

    //region dialogs
    private fun postActionDialog(
        title: String,
        message: String,
        action: String,
        icon: Int,
        delegate: ReusableDialogFragmentDelegate
    ) {
        // All four dialogs share this layout: the action title in the danger colour and an icon
        // read with getString, so icon must be a string resource id.
        val item = ReusableActionItem(
            title = action,
            color = context.getColor(R.color.danger),
            icon = resources.getString(icon)
        )
        val dialog = ReusableDialogFragment.newInstance(item, ReusableActionText(title, message))
        dialog.delegate = delegate
        // Posting leaves showing the dialog to whatever observes actionDialog.
        actionDialog.postValue(dialog)
    }

    /**
     * Each show*Dialog method puts the club's current name into its message and passes the
     * caller's delegate on to the dialog unchanged.
     */
    fun showPushRemoveDialog(delegate: ReusableDialogFragmentDelegate) {
        val name = identity.value!!.name
        postActionDialog(
            resources.getString(R.string.fragment_settings_push_remove_dialog_title),
            resources.getString(R.string.fragment_settings_push_remove_dialog_message, name),
            resources.getString(R.string.fragment_settings_push_remove_dialog_action),
            R.string.icon_bell_slash,
            delegate
        )
    }

    fun showSMSRemoveDialog(delegate: ReusableDialogFragmentDelegate) {
        val name = identity.value!!.name
        postActionDialog(
            resources.getString(R.string.fragment_settings_sms_remove_dialog_title),
            resources.getString(R.string.fragment_settings_sms_remove_dialog_message, name),
            resources.getString(R.string.fragment_settings_sms_remove_dialog_action),
            R.string.icon_sms,
            delegate
        )
    }

    fun showEmailRemoveDialog(delegate: ReusableDialogFragmentDelegate) {
        val name = identity.value!!.name
        postActionDialog(
            resources.getString(R.string.fragment_settings_email_remove_dialog_title),
            resources.getString(R.string.fragment_settings_email_remove_dialog_message, name),
            resources.getString(R.string.fragment_settings_email_remove_dialog_action),
            R.string.icon_envelope,
            delegate
        )
    }

    /**
     * Builds the confirmation dialog for removing the club.
     */
    fun showDialogDeleteIdentity(delegate: ReusableDialogFragmentDelegate) {
        val name = identity.value!!.name
        postActionDialog(
            resources.getString(R.string.fragment_settings_delete_venue_dialog_title),
            resources.getString(R.string.fragment_settings_delete_venue_dialog_message, name),
            resources.getString(R.string.fragment_settings_delete_venue_dialog_action),
            R.string.icon_trash,
            delegate
        )
    }
    //endregion
}
