/*
 * Holds the state of a ticket event screen as LiveData the view observes: the event, its ticket
 * list, its ticket session, loading flags and errors. Construction either takes a ready event or
 * loads one by id or slug. fetchTicketSession relies on that event having arrived, since it reads
 * the event's link.
 */
package net.garvolia.android.fragments.tickets.eventTicketFragment

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.haroldadmin.cnradapter.NetworkResponse
import kotlinx.coroutines.launch
import net.garvolia.android.api.NyxService
import net.garvolia.android.api.exceptions.NyxException
import net.garvolia.android.api.exceptions.NyxResponseError
import net.garvolia.android.entity.EventBusEvents
import net.garvolia.android.entity.data.EventTicketStatusEntity
import net.garvolia.android.entity.data.NyxTicketLink
import net.garvolia.android.entity.data.TicketEvent
import net.garvolia.android.entity.data.TicketSession
import net.garvolia.android.util.EventBusEvent
import net.garvolia.android.view_models.NyxViewModel
import org.greenrobot.eventbus.EventBus

class VMEventTicketsInfoFragment(private val app: Application, val paramLink: NyxTicketLink?, event: TicketEvent?) : NyxViewModel(app) {
    var updateOnResume = false

    val isFetchingEvent = MutableLiveData(false)
    val ticketEvent = MutableLiveData<TicketEvent>()
    val tickets = MutableLiveData<ArrayList<EventTicketStatusEntity>>()

    val isFetchingTicketSession = MutableLiveData(false)
    val ticketSession = MutableLiveData<TicketSession>()
    val ticketSessionError = MutableLiveData<NetworkResponse.Error<*, NyxException>>()

    val error = MutableLiveData<NetworkResponse.Error<*, NyxException>>()

    /**
     * A passed event takes priority over the link. Otherwise the id is used when present, and the
     * slug path needs both paramLink and its eventSlug to be non-null.
     */
    init {
        if (event != null)
            this.ticketEvent.postValue(event)
        else if (paramLink?.eventId != null)
            fetchEvent(eventId = paramLink.eventId)
        else
            fetchEvent(eventSlug = paramLink!!.eventSlug!!)
    }

    /**
     * eventId takes precedence; when it is null, eventSlug must be non-null.
     */
    fun fetchEvent(eventId: String? = null, eventSlug: String? = null) {
        isFetchingEvent.postValue(true)

        // The fetching flag is raised before launching and cleared after either branch, so
        // observers see true for the whole request.
        viewModelScope.launch {
            val response =
                if (eventId == null)
                    NyxService.instance.newService.getTicketEventBySlug(eventSlug!!)
                else
                    NyxService.instance.newService.getTicketEvent(eventId)

            if (response is NetworkResponse.Success) {
                ticketEvent.postValue(response.body)
                // A successful load is also broadcast on the default EventBus with the event as
                // payload, letting other listeners refresh.
                EventBus.getDefault().post(EventBusEvent(EventBusEvents.EVENT_BUS_EVENT_TICKET_EVENT_UPDATED, response.body))
            } else
                error.postValue(response as NyxResponseError)

            isFetchingEvent.postValue(false)
        }
    }

    /**
     * Precondition: ticketEvent must already hold a value. postValue delivers later on the main
     * thread, so the value can still be null right after construction.
     */
    fun fetchTicketSession() {
        isFetchingTicketSession.postValue(true)

        viewModelScope.launch {
            // Queries from paramLink are forwarded, and an empty map is sent when there is no
            // link.
            val response = NyxService.instance.newService.getTicketSession(
                ticketEvent.value!!.link,
                paramLink?.queries ?: emptyMap()
            )

            if (response is NetworkResponse.Success)
                ticketSession.postValue(response.body)
            else
                ticketSessionError.postValue(response as NyxResponseError)
            isFetchingTicketSession.postValue(false)
        }
    }
}
