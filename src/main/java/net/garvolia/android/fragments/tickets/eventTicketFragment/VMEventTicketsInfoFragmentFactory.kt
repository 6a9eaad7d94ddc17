/*
 * Creates VMEventTicketsInfoFragment with the given application, link and preloaded event, which
 * the view model needs as constructor arguments.
 */
package net.garvolia.android.fragments.tickets.eventTicketFragment

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import net.garvolia.android.entity.data.NyxTicketLink
import net.garvolia.android.entity.data.TicketEvent

class VMEventTicketsInfoFragmentFactory(private val app: Application, private val link: NyxTicketLink?, private val ticketEvent: TicketEvent?) :
    ViewModelProvider.AndroidViewModelFactory(app) {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only that view model class, or a supertype of it, is accepted. Any other requested class
        // throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(VMEventTicketsInfoFragment::class.java))
            return VMEventTicketsInfoFragment(app, link, ticketEvent) as T

        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
