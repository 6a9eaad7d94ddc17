/*
 * Runs a two-step email change against the remote service. putEmail submits the new address and,
 * on success, sets a flag asking the UI to show a verification step. verifyEmailChange sends the
 * code and, on success, hides that step and publishes the profile returned by the service. Both
 * share the loading flag and report failures through separate error LiveData, one per step.
 */
package net.garvolia.android.fragments.profile.editEmailFragment

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.haroldadmin.cnradapter.NetworkResponse
import kotlinx.coroutines.launch
import net.garvolia.android.api.NyxService
import net.garvolia.android.api.exceptions.NyxException
import net.garvolia.android.entity.data.EditEmailRequest
import net.garvolia.android.entity.data.Profile
import net.garvolia.android.entity.data.VerificationCode
import net.garvolia.android.view_models.NyxViewModel

class VMEditEmailFragment(app: Application) : NyxViewModel(app) {

    val loading = MutableLiveData(false)

    val profileResponse = MutableLiveData<Profile?>(null)

    val isSaveEnabled = MutableLiveData(false)

    val showVerificationModel = MutableLiveData(false)

    val editEmailError = MutableLiveData<NetworkResponse.Error<*, NyxException>?>(null)

    val verifyEmailError = MutableLiveData<NetworkResponse.Error<*, NyxException>?>(null)

    var email: String? = null

    var editEmail: String? = null



    fun putEmail(email: String) {
        // postValue lets this run off the main thread, but observers see the value only on a later
        // main-thread pass.
        loading.postValue(true)
        viewModelScope.launch {
            val response= NyxService.instance.newService.changeEmail(EditEmailRequest(email))
            if(response is NetworkResponse.Success){
                showVerificationModel.postValue(true)
            }
            else{
                // Any response other than success is published as this step's error, and it stays
                // set until a later failure replaces it.
                editEmailError.postValue(response as NetworkResponse.Error<*, NyxException>)
            }
            // Runs after either branch, so the spinner clears on success and on failure.
            loading.postValue(false)
        }
    }


    fun verifyEmailChange(code: String){
        loading.postValue(true)
        viewModelScope.launch {
            val response= NyxService.instance.newService.verifyEmail(VerificationCode(code))
            if(response is NetworkResponse.Success){
                showVerificationModel.postValue(false)
                // The profile the service returns after the change replaces whatever profile was
                // published before.
                profileResponse.postValue(response.body)
            }
            else{
                verifyEmailError.postValue(response as NetworkResponse.Error<*, NyxException>)
            }
            loading.postValue(false)
        }
    }

}
