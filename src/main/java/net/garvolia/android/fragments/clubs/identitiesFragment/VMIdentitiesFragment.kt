/*
 * Loads the list of identities from the network as soon as the view model is created, and
 * publishes the result through LiveData fields that a screen observes. fetchIdentities sets
 * loading, then runs a coroutine. The coroutine posts either the converted list to identities or
 * the failure to error. It then clears both loading and the swipe-to-refresh flag.
 */
package net.garvolia.android.fragments.clubs.identitiesFragment

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.haroldadmin.cnradapter.NetworkResponse

import kotlinx.coroutines.launch

import net.garvolia.android.api.NyxService
import net.garvolia.android.api.exceptions.NyxException
import net.garvolia.android.entity.data.Identity
import net.garvolia.android.entity.data.IdentityAdapterWrapper
import net.garvolia.android.view_models.NyxViewModel

class VMIdentitiesFragment(app: Application) : NyxViewModel(app) {

    val loading = MutableLiveData(false)
    val isSwipeToRefresh = MutableLiveData(false)
    val identities = MutableLiveData<ArrayList<IdentityAdapterWrapper>>()
    val error = MutableLiveData<NetworkResponse.Error<*, NyxException>>()

    private fun convertIdentities(identities: ArrayList<Identity>) = ArrayList(
        identities.map {
            // Each identity is wrapped with false as its second argument, and every fetch builds
            // new wrappers, so nothing stored on earlier wrappers carries over.
            IdentityAdapterWrapper(it, false)
        }
    )

    fun fetchIdentities() {
        loading.postValue(true)
        viewModelScope.launch {
            val networkResponse = NyxService.instance.newService.getIdentities()
            if (networkResponse is NetworkResponse.Success) {
                identities.postValue(convertIdentities(networkResponse.body))
            } else {
                // Any response that is not a Success is cast to Error, and the flags below are
                // reset on both paths.
                error.postValue(networkResponse as NetworkResponse.Error<*, NyxException>)
            }
            loading.postValue(false)
            isSwipeToRefresh.postValue(false)
        }
    }

    init {
        fetchIdentities()
    }

}
