/*
 * Runs account deletion and logout requests against the API in the view model's coroutine scope,
 * and publishes the progress and outcome as LiveData for an observer. Each request sets loading to
 * true, then sets it back to false after the call returns.
 */
package net.garvolia.android.fragments.profile.deleteAccount

import android.app.Application
import android.os.CountDownTimer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.haroldadmin.cnradapter.NetworkResponse

import kotlinx.coroutines.launch

import net.garvolia.android.api.NyxService
import net.garvolia.android.api.exceptions.NyxResponseError
import net.garvolia.android.entity.data.DeleteAccountBody
import net.garvolia.android.entity.data.DeleteAccountResponse
import net.garvolia.android.view_models.NyxViewModel

class VMDeleteAccountFragment(app: Application): NyxViewModel(app) {
    val loading = MutableLiveData(false)
    val deletionWrapper = MutableLiveData<DeleteAccountResponse?>(null)

    val didLogout = MutableLiveData(false)
    val error = MutableLiveData<NyxResponseError?>()

    var deleteTimer: CountDownTimer? = null

    fun deleteAccount(acceptArchive: Boolean) {
        // The loading flag stays true until the coroutine posts false. postValue hands each value
        // over to the main thread for observers.
        loading.postValue(true)
        viewModelScope.launch {
            val response = NyxService.instance.newService.deleteAccount(DeleteAccountBody(acceptArchive))
            if (response is NetworkResponse.Success) {
                // A success body goes to deletionWrapper. Any other response goes to error, and
                // deletionWrapper keeps its earlier value.
                deletionWrapper.postValue(response.body)
            } else {
                error.postValue(response as NyxResponseError)
            }
            loading.postValue(false)
        }
    }


    fun postLogout() {
        loading.postValue(true)

        viewModelScope.launch {
            NyxService.instance.newService.logout()
            // didLogout is set to true once logout returns, whatever the response was.
            didLogout.postValue(true)
            loading.postValue(false)
        }
    }


}
