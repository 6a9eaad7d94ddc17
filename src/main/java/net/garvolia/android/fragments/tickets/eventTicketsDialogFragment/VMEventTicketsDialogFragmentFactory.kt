package net.garvolia.android.fragments.tickets.eventTicketsDialogFragment

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import net.garvolia.android.entity.data.TicketEvent

/**
 * A ViewModel-Factory for the creation of the [VMEventTicketsDialogFragment].
 *
 * @property app The [Application] in which the [EventTicketsDialog] is running
 * @property ticketEvent The parameter from the [EventTicketsDialog.Companion.newInstance] function
 * @property beginIndex The parameter from the [EventTicketsDialog.Companion.newInstance] function
 */
class VMEventTicketsDialogFragmentFactory(
    private val app: Application,
    private val ticketEvent: TicketEvent,
    private val beginIndex: Int
) : ViewModelProvider.AndroidViewModelFactory(app) {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check also accepts any supertype of VMEventTicketsDialogFragment, and always builds
        // that class with the stored parameters.
        if (modelClass.isAssignableFrom(VMEventTicketsDialogFragment::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return VMEventTicketsDialogFragment(app, ticketEvent, beginIndex) as T
        }
        // Any other ViewModel class requested through this factory fails here.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
