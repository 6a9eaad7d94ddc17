/*
 * Backs a club screen for one identity. On creation it starts coroutine requests for that
 * identity's tickets, its venue's opening hours and, when Instagram is connected, its Instagram
 * media. Each result or failure is posted to its own LiveData for the fragment to observe.
 * fetchIdentity and postResumeSubscription run on demand: each shows isShowProgressFrag until its
 * request finishes, and on success posts an identity-updated event on the default EventBus. All
 * requests run in viewModelScope, so they end with the ViewModel.
 */
package net.garvolia.android.fragments.clubs.clubFragment

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.haroldadmin.cnradapter.NetworkResponse

import kotlinx.coroutines.launch

import net.garvolia.android.R
import net.garvolia.android.api.NyxService
import net.garvolia.android.api.exceptions.NyxException
import net.garvolia.android.entity.EventBusEvents
import net.garvolia.android.entity.data.Identity
import net.garvolia.android.entity.data.InstagramMediaWrapper
import net.garvolia.android.entity.data.NyxDialog
import net.garvolia.android.entity.data.OpeningHoursWrapper
import net.garvolia.android.entity.data.TicketEvent
import net.garvolia.android.services.SubscriptionModalType
import net.garvolia.android.services.SubscriptionService
import net.garvolia.android.util.EventBusEvent
import net.garvolia.android.view_models.NyxViewModel

import org.greenrobot.eventbus.EventBus

class VMClubFragment(val app: Application, private val paramIdentity: Identity) : NyxViewModel(app) {

    val loading = MutableLiveData(false)
    val isShowProgressFrag = MutableLiveData(false)
    /**
     * Seeded from the constructor argument, so the later non-null reads of identity.value hold
     * unless something posts null here.
     */
    val identity = MutableLiveData(paramIdentity)
    /**
     * Null means no matching ticket or a failed request; otherwise it holds only the tickets this
     * identity sells.
     */
    val events = MutableLiveData<ArrayList<TicketEvent>?>(null)
    val openingHours = MutableLiveData<OpeningHoursWrapper?>(null)
    val dialog = MutableLiveData<NyxDialog>()
    val snackbar = MutableLiveData<String>()
    val error = MutableLiveData<NetworkResponse.Error<*, NyxException>>()
    val instagramMediaWrapper = MutableLiveData<InstagramMediaWrapper?>(null)
    val instagramMediaError = MutableLiveData<NetworkResponse.Error<*, NyxException>>()

    /**
     * Events and opening hours load every time, while the Instagram request is made only for
     * connected identities, so instagramMediaWrapper stays null otherwise.
     */
    init {
        fetchEvents()
        fetchOpeningHours()
        if (paramIdentity.instagramConnected) {
            fetchInstagramMedia()
        }
    }

    private fun fetchEvents() {
        viewModelScope.launch {
            val response =
                NyxService.instance.newService.getTickets()
            if (response is NetworkResponse.Success) {
                val newList = ArrayList<TicketEvent>()
                // Keeps a ticket only if its seller id equals the identity id, and re-posts after
                // each item. The last post wins: the filtered list if any ticket matched,
                // otherwise null. An empty body posts nothing, leaving the earlier value.
                response.body.forEach { item ->
                    if (item.seller.id == identity.value!!.id) {
                        newList.add(item)
                    }
                    if (newList.size > 0) {
                        events.postValue(newList)
                    } else {
                        events.postValue(null)
                    }
                }
            } else {
                events.postValue(null)
            }
        }
    }

    private fun fetchInstagramMedia() {
        viewModelScope.launch {
            val response = NyxService.instance.newService.getIdentityInstagramMedia(paramIdentity.id)
            if (response is NetworkResponse.Success) {
                instagramMediaWrapper.postValue(response.body)
            } else {
                // Every non-success response is cast to Error, whose body type is NyxException.
                instagramMediaError.postValue(response as NetworkResponse.Error<*, NyxException>)
            }
        }
    }

    private fun fetchOpeningHours() {
        viewModelScope.launch {
            // Requests hours by the venue id, not the identity id.
            val response = NyxService.instance.newService.getOpeningHours(identity.value!!.venue.id)
            if (response is NetworkResponse.Success) {
                openingHours.postValue(response.body)
            } else {
                openingHours.postValue(null)
            }
        }
    }

    fun fetchIdentity() {
        // Posted before launching, so the progress indicator shows before the request starts.
        isShowProgressFrag.postValue(true)
        viewModelScope.launch {
            val service = NyxService.instance.newService
            val response =
                service.getIdentity(identity.value!!.id)
            when (response) {
                is NetworkResponse.Success -> {
                    // The fetched identity is sent to EventBus subscribers and is not written into
                    // the identity LiveData here.
                    EventBus.getDefault().post(
                        EventBusEvent(
                            EventBusEvents.EVENT_BUS_EVENT_IDENTITY_UPDATED,
                            response.body
                        )
                    )
                }
                else -> {
                    error.postValue(response as NetworkResponse.Error<*, NyxException>)
                }
            }
            // Runs after either branch, so the progress indicator is hidden on success and on
            // failure.
            isShowProgressFrag.postValue(false)
        }
    }

    fun postResumeSubscription(subscriptionId: String) {
        isShowProgressFrag.postValue(true)
        viewModelScope.launch {
            val service = NyxService.instance.newService
            val response =
                service.resumeSubscription(subscriptionId)
            when (response) {
                is NetworkResponse.Success -> {
                    snackbar.postValue(
                        app.resources.getString(R.string.fragment_club_toast_resume_success)
                    )
                    // Broadcasts a copy of the current identity with only its subscription
                    // replaced by the response body.
                    EventBus.getDefault().post(
                        EventBusEvent(
                            EventBusEvents.EVENT_BUS_EVENT_IDENTITY_UPDATED,
                            identity.value!!.copy(
                                subscription = response.body
                            )
                        )
                    )
                }
                else -> {
                    val err = response as NetworkResponse.Error<*, NyxException>
                    // A "locked" error code gets a resume-specific modal built from the error
                    // body. Any other error, including one with a null body, goes to the generic
                    // error LiveData.
                    if (err.body?.errorCode == "locked") {
                        dialog.postValue(
                            SubscriptionService.getErrorModal(
                                SubscriptionModalType.RESUME,
                                err.body!!,
                                resources
                            )
                        )
                    } else {
                        error.postValue(err)
                    }
                }
            }
            isShowProgressFrag.postValue(false)
        }
    }
}
