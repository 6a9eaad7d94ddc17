/*
 * Runs a two-step phone number change against NyxService. putPhone sends the new number and, on
 * success, sets showVerificationModel to true so the UI can ask for a code. verifyPhoneChange then
 * submits that code and, on success, clears the flag and publishes the returned Profile. Each call
 * raises loading before its request and lowers it afterwards, and posts failures to its own error
 * LiveData.
 */
package net.garvolia.android.fragments.profile.editPhoneFragment

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.haroldadmin.cnradapter.NetworkResponse

import kotlinx.coroutines.launch

import net.garvolia.android.api.NyxService
import net.garvolia.android.api.exceptions.NyxException
import net.garvolia.android.entity.data.EditPhoneRequest
import net.garvolia.android.entity.data.Profile
import net.garvolia.android.entity.data.VerificationCode
import net.garvolia.android.view_models.NyxViewModel

class VMEditPhoneFragment(app: Application) : NyxViewModel(app) {

    val loading = MutableLiveData(false)
    val profileResponse = MutableLiveData<Profile>(null)
    val isSaveEnabled = MutableLiveData(false)
    val showVerificationModel = MutableLiveData(false)

    /**
     * Separate error channels let the UI tell a rejected number apart from a rejected verification
     * code.
     */
    val editPhoneError = MutableLiveData<NetworkResponse.Error<*, NyxException>>()
    val verifyPhoneError = MutableLiveData<NetworkResponse.Error<*, NyxException>>()
    var phone: String? = null
    var editPhone: String? = null

    fun putPhone(phone: String) {
        loading.postValue(true)
        viewModelScope.launch {
            val request = EditPhoneRequest(phone)
            when (val response =
                NyxService.instance.newService.changePhoneNumber(request)) {
                is NetworkResponse.Success -> {
                    showVerificationModel.postValue(true)
                }
                else -> {
                    // Any response that is not Success is treated as an Error carrying
                    // NyxException and passed to observers.
                    editPhoneError.postValue(response as NetworkResponse.Error<*, NyxException>)
                }
            }
            // Reached after either branch, so loading goes back to false on both success and
            // failure.
            loading.postValue(false)
        }
    }

    private val countryCode: String = context.resources.configuration.locales[0].country

    fun verifyPhoneChange(code: String) {
        loading.postValue(true)
        viewModelScope.launch {
            val request = VerificationCode(code)
            when (val response =
                NyxService.instance.newService.verifyPhoneChanged(request)) {
                is NetworkResponse.Success -> {
                    showVerificationModel.postValue(false)
                    // Observers of profileResponse receive the Profile returned by the
                    // verification call.
                    profileResponse.postValue(response.body)
                }
                else -> {
                    verifyPhoneError.postValue(response as NetworkResponse.Error<*, NyxException>)
                }
            }
            loading.postValue(false)
        }
    }

}
