/*
 * Holds the state of the upgrades screen. It loads the identity's upgrades as soon as it is
 * created and can cancel or resume a subscription by id. Each operation sets loading, plus
 * showProgress for cancel and resume, then launches a coroutine in viewModelScope that calls
 * NyxService.instance.newService. The coroutine posts the body to upgrades or subscription, or the
 * error response to the matching error LiveData, and then clears the flags. Every update goes
 * through postValue, so observers receive it on the main thread, and posts made in quick
 * succession may reach them only as the last value.
 */
package net.garvolia.android.fragments.clubs.upgradesFragment

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.haroldadmin.cnradapter.NetworkResponse

import kotlinx.coroutines.launch

import net.garvolia.android.api.NyxService
import net.garvolia.android.api.exceptions.NyxException
import net.garvolia.android.entity.data.Identity
import net.garvolia.android.entity.data.Subscription
import net.garvolia.android.entity.data.Upgrade
import net.garvolia.android.view_models.NyxViewModel

class VMUpgradesFragment(
    app: Application,
    var identity: Identity
) : NyxViewModel(app) {

    /**
     * Stays true until the first fetchUpgrades finishes, whether it succeeds or fails.
     */
    val isInitialFetch: MutableLiveData<Boolean> = MutableLiveData<Boolean>(true)
    val loading: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    /**
     * Starts as null rather than false; this class only ever posts false to it, at the end of each
     * fetch.
     */
    val showSwipeRefresh: MutableLiveData<Boolean> = MutableLiveData<Boolean>(null)
    val showProgress: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>(null)

    /**
     * Seeded from identity.subscription and replaced by the body of a successful cancel or resume,
     * which may be null.
     */
    val subscription =
        MutableLiveData<Subscription?>(identity.subscription)

    val upgrades: MutableLiveData<ArrayList<Upgrade>> =
        MutableLiveData<ArrayList<Upgrade>>(arrayListOf())

    /**
     * These error LiveData fields are never cleared, so an observer that attaches later is sent
     * the last error again.
     */
    val upgradesError = MutableLiveData<NetworkResponse.Error<*, NyxException>>()
    val subscriptionResumeError = MutableLiveData<NetworkResponse.Error<*, NyxException>>()
    val subscriptionCancelError = MutableLiveData<NetworkResponse.Error<*, NyxException>>()

    /**
     * This class only sets it to true, on a successful cancel or resume, and never resets it.
     */
    var showSuccessToast: Boolean = false

    init {
        // The fetch starts during construction, so identity must already be set; assigning
        // identity later affects only later fetches.
        fetchUpgrades()
    }

    fun fetchUpgrades() {
        loading.postValue(true)

        viewModelScope.launch {
            val response = NyxService.instance
                .newService.getUpgrades(identity.id)

            when (response) {
                is NetworkResponse.Success -> {
                    upgrades.postValue(response.body!!)
                }
                else -> upgradesError.postValue(response as NetworkResponse.Error<*, NyxException>)
            }

            // These run after both branches, so the spinner and swipe refresh stop and
            // isInitialFetch turns false whether the fetch worked or failed.
            isInitialFetch.postValue(false)
            loading.postValue(false)
            showSwipeRefresh.postValue(false)
        }
    }

    fun postCancel(id: String) {
        loading.postValue(true)
        showProgress.postValue(true)

        viewModelScope.launch {
            val response = NyxService.instance
                .newService.cancelSubscription(id)

            when (response) {
                is NetworkResponse.Success -> {
                    // The flag is set before the new subscription is posted, so an observer
                    // reacting to that post already sees it as true.
                    showSuccessToast = true

                    subscription.postValue(
                        response.body
                    )
                }

                else -> subscriptionCancelError.postValue(response as NetworkResponse.Error<*, NyxException>)
            }

            // Cleared after either outcome. loading is shared with fetchUpgrades and postResume,
            // and showProgress with postResume.
            loading.postValue(false)
            showProgress.postValue(false)
        }
    }

    /**
     * Same flow as postCancel, but it calls resumeSubscription and sends failures to
     * subscriptionResumeError.
     */
    fun postResume(id: String) {
        loading.postValue(true)
        showProgress.postValue(true)

        viewModelScope.launch {
            val response = NyxService.instance
                .newService.resumeSubscription(id)

            when (response) {
                is NetworkResponse.Success -> {
                    showSuccessToast = true

                    subscription.postValue(
                        response.body
                    )
                }

                else ->
                    subscriptionResumeError.postValue(response as NetworkResponse.Error<*, NyxException>)
            }

            loading.postValue(false)
            showProgress.postValue(false)
        }
    }
}
