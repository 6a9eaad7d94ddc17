/*
 * Loads, deletes and replaces the user's saved credit card through NyxService, publishing each
 * result as LiveData for the screen to observe. Construction starts the first fetch. Each
 * operation sets a busy flag, then calls the service in a coroutine on viewModelScope. Fetch and
 * delete clear their flag when done, but update clears it only on failure. Failures go to a
 * separate error LiveData per operation, and a successful update yields an SCA value or null
 * rather than a card.
 */
package net.garvolia.android.fragments.profile.paymentMethodFragment

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.haroldadmin.cnradapter.NetworkResponse
import kotlinx.coroutines.launch
import net.garvolia.android.api.NyxService
import net.garvolia.android.api.exceptions.NyxException
import net.garvolia.android.api.exceptions.NyxExceptionNotFound
import net.garvolia.android.api.exceptions.toNyxException
import net.garvolia.android.entity.data.CreditCard
import net.garvolia.android.entity.data.PaymentMethodRequest
import net.garvolia.android.entity.data.SCA
import net.garvolia.android.view_models.NyxViewModel

class VMPaymentMethodFragment(private val app: Application) : NyxViewModel(app) {
    var isShowingConfirmDelete = false
    val isRefreshing = MutableLiveData(false)
    val isFetchingSavedCard = MutableLiveData(false)

    val savedCard = MutableLiveData<CreditCard?>()
    val submitButtonState = MutableLiveData(PaymentSubmitButtonState.WAITING_FOR_CARD_DETAILS)
    val sca = MutableLiveData<SCA?>()
    val showProgressFrag = MutableLiveData(false)

    /**
     * Each operation posts its failures to its own LiveData, so an error from one action never
     * appears as another's.
     */
    val savedCardError = MutableLiveData<NetworkResponse.Error<*, NyxException>>()
    val newCardError = MutableLiveData<NetworkResponse.Error<*, NyxException>>()
    val deleteSavedCardError = MutableLiveData<NetworkResponse.Error<*, NyxException>>()

    init {
        fetchCreditCard()
    }

    fun deleteSavedCard() {
        showProgressFrag.postValue(true)
        viewModelScope.launch {
            when (val response = NyxService.instance.newService.deleteCreditCard()) {
                is NetworkResponse.Success -> {
                    // A successful delete clears the cached card locally without fetching again.
                    savedCard.postValue(null)
                }
                is NetworkResponse.Error -> deleteSavedCardError.postValue(response)
            }
            showProgressFrag.postValue(false)
        }
    }

    fun fetchCreditCard() {
        isFetchingSavedCard.postValue(true)
        viewModelScope.launch {
            when (val response = NyxService.instance.newService.getCreditCard()) {
                is NetworkResponse.Success -> {
                    savedCard.postValue(response.body)
                }
                is NetworkResponse.Error -> {
                    // A not-found error means no card is saved, so null is posted instead of an
                    // error. Any other error, including one that toNyxException returns null for,
                    // goes to savedCardError.
                    when (response.toNyxException()?.parse()) {
                        is NyxExceptionNotFound -> {
                            savedCard.postValue(null)
                        }
                        else -> savedCardError.postValue(response)
                    }
                }
            }
            isFetchingSavedCard.postValue(false)
            // isRefreshing is reset in every outcome, so a refresh that set it true always ends
            // here.
            isRefreshing.postValue(false)
        }
    }

    fun updateCreditCard(paymentRequest: PaymentMethodRequest) {
        showProgressFrag.postValue(true)
        submitButtonState.postValue(PaymentSubmitButtonState.WORKING)
        viewModelScope.launch {
            // ServerError is a subtype of NetworkResponse.Error, so its branch must come before
            // the general Error branch or it would never match.
            when (val response = NyxService.instance.newService.updateCreditCard(paymentRequest)) {
                is NetworkResponse.Success -> {
                    // On success, showProgressFrag stays true and the button stays WORKING. Only
                    // the failure branches reset them.
                    sca.postValue(response.body)
                }
                is NetworkResponse.ServerError -> {
                    // A 204 response counts as success with no SCA, leaving progress and button
                    // state as they are.
                    if (response.code == 204) {
                        // No Content, no SCA needed
                        sca.postValue(null)
                    } else {
                        newCardError.postValue(response)
                        submitButtonState.postValue(PaymentSubmitButtonState.READY)
                        showProgressFrag.postValue(false)
                    }
                }
                is NetworkResponse.Error -> {
                    // A failure puts the button back to READY and hides progress, the same as the
                    // non-204 ServerError path.
                    newCardError.postValue(response)
                    submitButtonState.postValue(PaymentSubmitButtonState.READY)
                    showProgressFrag.postValue(false)
                }
            }
        }
    }

}
