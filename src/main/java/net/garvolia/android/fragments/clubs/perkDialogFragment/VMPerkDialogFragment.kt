/*
 * Holds the state of a perk dialog as LiveData and sends the request that uses a perk. The perk is
 * seeded from the constructor value. usePerk raises loading and calls the service with the
 * idempotency key kept in CachingStorage. On success it renews that key and posts the returned
 * perk to both perk and perkUsed; otherwise it posts a readable error message. Loading is then
 * cleared in both cases.
 */
package net.garvolia.android.fragments.clubs.perkDialogFragment

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.haroldadmin.cnradapter.NetworkResponse

import kotlinx.coroutines.launch

import net.garvolia.android.R
import net.garvolia.android.api.NyxService
import net.garvolia.android.api.exceptions.toNyxException
import net.garvolia.android.entity.data.Identity
import net.garvolia.android.entity.data.IdempotencyKey
import net.garvolia.android.entity.data.Perk
import net.garvolia.android.util.storage.CachingStorage
import net.garvolia.android.view_models.NyxViewModel

class VMPerkDialogFragment(
    app: Application,
    private val initialPerk: Perk,
    val identity: Identity
) : NyxViewModel(app)
{
    val perk = MutableLiveData<Perk>()
    /**
     * Set only on a successful use, so observers can tell a completed use apart from the initial
     * value in perk.
     */
    val perkUsed = MutableLiveData<Perk>()
    val loading = MutableLiveData(false)
    val errorMessage = MutableLiveData<String>()

    init
    {
        // postValue delivers on the main thread later, so observers see the initial perk
        // asynchronously rather than during construction.
        this.perk.postValue(this.initialPerk)
    }

    fun usePerk(id: String)
    {
        this.loading.postValue(true)

        viewModelScope.launch {
            val response = NyxService.instance.newService.usePerk(
                id,
                IdempotencyKey(CachingStorage.instance.IPK)
            )

            if (response is NetworkResponse.Success)
            {
                // The key is renewed only after success, so a retry after a failed attempt sends
                // the same key again.
                CachingStorage.instance.renewIPK()
                perk.postValue(response.body)
                perkUsed.postValue(response.body)
            }
            else {

                val message = when (response) {

                    is NetworkResponse.NetworkError ->
                        getContext().getString(R.string.error_dialog_connection_error)

                    else -> {
                        // If the response cannot be turned into an exception, or it has no parsed
                        // description, the generic perk error string is used.
                        response.toNyxException()?.parse()?.description
                            ?: getContext().getString(R.string.fragment_perk_modal_generic_error)
                    }
                }

                errorMessage.postValue(message)
            }

            // Runs after either branch, so the loading flag drops once the response has been
            // handled.
            loading.postValue(false)
        }
    }
}
