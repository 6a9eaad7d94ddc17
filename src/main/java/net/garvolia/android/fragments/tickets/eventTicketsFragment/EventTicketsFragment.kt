/*
 * Shows the user's ticket events in a list fed by the view model's LiveData, with swipe-to-refresh
 * asking the view model to fetch again. Tapping a row pushes a detail fragment, and the preview
 * button opens a dialog. From onAttach to onDestroy the fragment is subscribed to the default
 * EventBus and patches the shown data when a ticket event is updated or a ticket is used or
 * refunded. Event updates go back through the view model as a new list, while used or refunded
 * tickets are changed in place and the adapter is told which rows to redraw.
 */
package net.garvolia.android.fragments.tickets.eventTicketsFragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import net.garvolia.android.activities.MainActivity
import net.garvolia.android.adapters.decorators.NyxSpacingDecorator
import net.garvolia.android.adapters.interfaces.NyxClickListener
import net.garvolia.android.api.exceptions.NyxErrorHandler
import net.garvolia.android.base_view_controllers.NyxFragment
import net.garvolia.android.databinding.FragmentEventTicketsBinding
import net.garvolia.android.entity.EventBusEvents
import net.garvolia.android.entity.data.TicketEvent
import net.garvolia.android.entity.data.TicketMessage
import net.garvolia.android.fragments.tickets.eventTicketFragment.EventTicketFragment
import net.garvolia.android.fragments.tickets.eventTicketsDialogFragment.EventTicketsDialog
import net.garvolia.android.util.EventBusEvent
import net.garvolia.android.views.NyxToolbarDelegate
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EventTicketsFragment : NyxFragment() {

    // Properties / Actions
    private lateinit var adapter: EventTicketsAdapter

    /** Click listener triggered when a item was clicked */
    private val listener = object : NyxClickListener<TicketEvent> {
        override fun onItemClicked(element: TicketEvent) {
            val fragment = EventTicketFragment.newInstanceEvent(element)
            pushFragment(fragment)
        }
    }

    /** Click listener triggered when the preview button was clicked. */
    private val previewListener = object : NyxClickListener<TicketEvent> {
        override fun onItemClicked(element: TicketEvent) {
            // The shared flag is checked and set before the dialog is shown, so a quick double tap
            // opens only one preview; this fragment never clears it, so another preview opens only
            // after it is cleared elsewhere.
            if (EventTicketsDialog.isShowing) return
            EventTicketsDialog.isShowing = true

            val fragment = EventTicketsDialog.newInstance(element)
            fragment.show(requireActivity().supportFragmentManager, "delete_modal")
        }
    }

    /** View model */
    private val viewModel: VMEventTicketsFragment by viewModels()

    /** Fragment view binding */
    private lateinit var binding: FragmentEventTicketsBinding

    //
    // Private functions
    //

    /**
     * Handles a ticket change from ticket event changed.
     *
     * @param event Instance of [TicketEvent] that holds the new information for the given event.
     */
    private fun handleTicketEventChanged(event: TicketEvent) {
        // rebuild the ticket events
        val events = arrayListOf<TicketEvent>()
        // The list is copied so one element can be replaced and a different list instance is
        // handed to the adapter, letting its diffing see the change.
        events.addAll(adapter.currentList)
        val changedEventIndex = events.indexOfFirst {
            it.id == event.id
        }

        // When no shown event has this id, the copy is still posted unchanged, so the list is
        // re-submitted with the same content.
        if (changedEventIndex != -1) {
            // update the single ticket
            events[changedEventIndex] = event
        }

        // postValue hands the list to the main thread; the events observer in onViewCreated then
        // updates the empty message and submits it to the adapter.
        viewModel.events.postValue(events)
    }

    /**
     * Handles a ticket change from ticket used or refunded.
     *
     * @param message Instance of [TicketMessage] that holds the new information for the given ticket.
     */
    private fun handleTicketUsedRefunded(message: TicketMessage) {
        // Ticket objects are changed in place and no new list is submitted, so the adapter is
        // told directly which rows to rebind.
        val events = adapter.currentList

        // The break below only leaves the ticket-type loop, so the remaining events are still
        // searched and each event holding the ticket gets its own row refresh.
        for ((eventIndex, event) in events.withIndex()) {
            for (ticketType in event.ticketTypes) {
                val ticketIndex = ticketType.tickets.indexOfFirst {
                    it.id == message.uuid
                }

                if (ticketIndex != -1) {
                    val ticket = ticketType.tickets[ticketIndex]

                    // Only non-null times are copied, so a message carrying just usedTime leaves
                    // an existing refundedTime in place.
                    if (message.usedTime != null) {
                        ticket.usedTime = message.usedTime
                    }

                    if (message.refundedTime != null) {
                        ticket.refundedTime = message.refundedTime
                    }

                    adapter.notifyItemChanged(eventIndex)

                    break
                }
            }
        }
    }

    //
    // Public function
    //

    // Android lifecycle

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The handlers below use only the adapter and view model, not the binding, so events
        // received while no view exists still update the data.
        EventBus.getDefault().register(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter lives as long as the fragment, not its view, and is attached again to each
        // new list view, keeping its current list across view recreation.
        adapter = EventTicketsAdapter(requireContext(), listener, previewListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentEventTicketsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.isRefreshing.observe(viewLifecycleOwner, {
            // A null value is skipped and leaves the spinner as it was.
            binding.swipeToRefreshView.isRefreshing = it ?: return@observe
        })

        viewModel.events.observe(viewLifecycleOwner, { events ->
            events ?: return@observe

            // The empty message is shown only for a list of zero events and hidden otherwise.
            binding.noTicketsMessageView.visibility = if (events.size == 0) View.VISIBLE else View.GONE

            adapter.submitList(events)
        })

        viewModel.error.observe(viewLifecycleOwner, {
            it ?: return@observe
            NyxErrorHandler.handleError(this, it)
        })

        binding.toolbarView.setDelegate(object : NyxToolbarDelegate {
            override fun onActionPressed() {
                (activity as MainActivity).openProfileFragment()
            }

            // Back presses from the toolbar do nothing on this screen.
            override fun onBackPressed() {
                /* Intentionally left empty. */
            }
        })

        binding.swipeToRefreshView.setOnRefreshListener {
            viewModel.fetchEvents()
        }

        binding.listView.let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
            // Each view creation inflates a new list view, so this decoration is added once per
            // view rather than piling up.
            it.addItemDecoration(
                NyxSpacingDecorator(12, 12, true, true)
            )
        }
    }

    // Event bus functions

    /**
     * Receives events posted on the event bus.
     *
     * @param eventBusEvent The event pushed by the event bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventBusEvent: EventBusEvent<Any>) {
        // Any other event type is ignored; if the payload does not match the expected type, the
        // cast throws.
        when (eventBusEvent.event) {
            EventBusEvents.EVENT_BUS_EVENT_TICKET_EVENT_UPDATED -> {
                val event = eventBusEvent.data as TicketEvent
                handleTicketEventChanged(event)
            }
            EventBusEvents.EVENT_BUS_EVENT_PUSH_NOTIFICATION_TICKET_USED_REFUNDED -> {
                val data = eventBusEvent.data as TicketMessage
                handleTicketUsedRefunded(data)
            }
        }
    }

    companion object
}
