/*
 * Loads the ticket events from NyxService as soon as the view model is built and reports the
 * outcome through three LiveData fields: events on success, error on any other response, and
 * isRefreshing reset to false once the request finishes. fetchEvents can be called again to
 * reload, and each call runs in viewModelScope.
 */
package net.garvolia.android.fragments.tickets.eventTicketsFragment

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.haroldadmin.cnradapter.NetworkResponse
import kotlinx.coroutines.launch
import net.garvolia.android.api.NyxService
import net.garvolia.android.api.exceptions.NyxException
import net.garvolia.android.entity.data.TicketEvent
import net.garvolia.android.view_models.NyxViewModel
import java.util.ArrayList

class VMEventTicketsFragment(private val app: Application) : NyxViewModel(app) {

    /*
     * Vars
     */
    val isRefreshing = MutableLiveData(false)
    /**
     * Keeps the last successful list, because a failed fetch leaves it untouched, so observers can
     * see old events next to a new error.
     */
    val events = MutableLiveData<ArrayList<TicketEvent>>()
    val error = MutableLiveData<NetworkResponse.Error<*, NyxException>>()

    /**
     * Init
     */
    init {
        fetchEvents()
    }

    /**
     * Fetch latest events
     */
    fun fetchEvents() {
        viewModelScope.launch {
            val newService = NyxService.instance.newService
            val response = newService.getTickets()

            when (response) {
                is NetworkResponse.Success -> {
                    events.postValue(response.body)
                }
                else -> {
                    // Every non-success response is cast to Error with NyxException as its error
                    // body type.
                    error.postValue(response as NetworkResponse.Error<*, NyxException>)
                }
            }

            // Runs after both branches, so the flag is cleared whatever the result; nothing in
            // this class sets it to true.
            isRefreshing.postValue(false)
        }
    }
}
