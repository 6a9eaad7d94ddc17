package net.garvolia.android.fragments.tickets.eventTicketsDialogFragment

import android.app.Application

import androidx.lifecycle.MutableLiveData

import net.garvolia.android.entity.data.TicketEvent
import net.garvolia.android.view_models.NyxViewModel

/**
 * The ViewModel of the [EventTicketsDialog].
 *
 * @constructor
 *
 * @param app The [Application] in which the [EventTicketsDialog] is running
 * @param paramTicketEvent The parameter from the [EventTicketsDialog.Companion.newInstance] function
 * @param paramBeginIndex The parameter from the [EventTicketsDialog.Companion.newInstance] function
 */
class VMEventTicketsDialogFragment(
    private val app: Application,
    val paramTicketEvent: TicketEvent,
    val paramBeginIndex: Int
) : NyxViewModel(app) {

    /**
     * Determines the current page which is shown in the [EventTicketsDialog].
     */
    val pageData = MutableLiveData<PageData?>()

}
