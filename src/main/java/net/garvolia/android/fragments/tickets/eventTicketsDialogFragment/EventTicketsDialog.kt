/*
 * Shows every ticket of a ticket event as horizontally swipeable pages in a full-screen bottom
 * sheet, with a page counter. newInstance packs the event and start index into arguments. onCreate
 * reads them back and hands them to the view model through its factory. onViewCreated flattens the
 * tickets of all ticket types into one list for the adapter. Page positions are posted to the view
 * model's pageData, whose observer renders the counter, and while attached the dialog listens on
 * the default EventBus to patch a ticket when a used/refunded notification arrives.
 */
package net.garvolia.android.fragments.tickets.eventTicketsDialogFragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import net.garvolia.android.R
import net.garvolia.android.activities.MainActivity
import net.garvolia.android.adapters.EventTicketsAdapter
import net.garvolia.android.base_view_controllers.NyxBottomSheetDialogFragment
import net.garvolia.android.databinding.FragmentEventTicketsDialogBinding
import net.garvolia.android.entity.EventBusEvents
import net.garvolia.android.entity.data.Ticket
import net.garvolia.android.entity.data.TicketEvent
import net.garvolia.android.entity.data.TicketMessage
import net.garvolia.android.services.NyxExtensions.getParcelableNyxExt
import net.garvolia.android.util.EventBusEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Dialog to view the bought tickets of a [TicketEvent] ([VMEventTicketsDialogFragment.paramTicketEvent]).
 * All bought [Ticket]s are listed and can be swiped horizontally.
 * The page index of the currently showing ticket is represented with the [FragmentEventTicketsDialogBinding.pageIndicatorView].
 *
 * [isShowing] is reset to false when the [EventTicketsDialog] is destroyed.
 * [EventTicketsDialog] subscribes for [EventBusEvent] updates, to stay up-to-date in case a ticket got refunded or used.
 */
class EventTicketsDialog : NyxBottomSheetDialogFragment() {
    companion object {
        /**
         * True when an [net.garvolia.android.fragments.tickets.eventTicketsDialogFragment.EventTicketsDialog] is showing.
         */
        var isShowing = false

        /**
         * Instantiates an [EventTicketsDialog].
         *
         * @param ticketEvent the [TicketEvent]
         * @param beginIndex the Page index to begin with
         * @return [EventTicketsDialog]
         */
        fun newInstance(ticketEvent: TicketEvent, beginIndex: Int? = null): EventTicketsDialog {
            val dialog = EventTicketsDialog()

            val bundle = Bundle()
            bundle.putParcelable("ARG_TICKET_EVENT", ticketEvent)
            // A null beginIndex is stored as 0, so by default the dialog opens on the first
            // ticket.
            bundle.putInt("ARG_BEGIN_INDEX", beginIndex ?: 0)
            dialog.arguments = bundle

            return dialog
        }
    }

    private lateinit var viewModel: VMEventTicketsDialogFragment

    private lateinit var binding: FragmentEventTicketsDialogBinding

    private lateinit var adapter: EventTicketsAdapter

    override val isFullScreen: Boolean = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration and the blur are both undone in onDestroy, so they stay paired with the
        // fragment's lifetime; the host activity must be a MainActivity or the cast throws.
        EventBus.getDefault().register(this)
        (activity as MainActivity).showBlurred(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The non-null assertion means the dialog must be built through newInstance; a fragment
        // created without that argument throws here.
        val ticketEvent =
            requireArguments().getParcelableNyxExt<TicketEvent>("ARG_TICKET_EVENT")!!
        val beginIndex =
            requireArguments().getInt("ARG_BEGIN_INDEX")

        // The factory passes the event and start index into the view model; when the fragment is
        // recreated, the provider returns the existing view model instead of building a new one.
        viewModel = ViewModelProvider(
            this,
            VMEventTicketsDialogFragmentFactory(requireActivity().application, ticketEvent, beginIndex)
        )[VMEventTicketsDialogFragment::class.java]
        // The adapter is created here rather than with the view, so it outlives view recreation
        // and is reachable from onMessageEvent.
        adapter = EventTicketsAdapter(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEventTicketsDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        isShowing = false
        (activity as MainActivity).showBlurred(false)
        super.onDestroy()
    }

    /**
     * Called when an [EventBusEvent] was received on the UI-Thread.
     * Intercepts EVENT_BUS_EVENT_PUSH_NOTIFICATION_TICKET_USED_REFUNDED events to update the used and refunded time of the matching ticket.
     *
     * @param eventBusEvent the occurred [EventBusEvent]
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventBusEvent: EventBusEvent<Any>) {
        when (eventBusEvent.event) {
            EventBusEvents.EVENT_BUS_EVENT_PUSH_NOTIFICATION_TICKET_USED_REFUNDED -> {
                // The payload is cast without a check, so this event must carry a TicketMessage or
                // a ClassCastException is thrown.
                val msg = eventBusEvent.data as TicketMessage

                // Tickets are matched by id against the message uuid; -1 means the ticket is not
                // shown in this dialog and the message is ignored.
                var index = adapter.currentList.indexOfFirst {
                    it.id == msg.uuid
                }
                if (index != -1) {
                    val ticket = adapter.currentList[index]
                    // The ticket object held by the adapter is changed in place, so a list diff
                    // would see no difference; notifyItemChanged is what rebinds that page.
                    ticket.usedTime = msg.usedTime
                    ticket.refundedTime = msg.refundedTime
                    adapter.notifyItemChanged(index)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // postValue delivers later on the main thread; null values are skipped, leaving the
        // counter unchanged.
        viewModel.pageData.observe(viewLifecycleOwner) {
            it ?: return@observe
            // The index is zero-based, so current 0 with max 3 is formatted with 1 and 3.
            binding.pageIndicatorView.text = getString(
                R.string.event_tickets_dialog_fragment_page_indicator,
                it.current + 1,
                it.max
            )
        }

        adapter.ticketEvent = viewModel.paramTicketEvent

        // Tickets are flattened in ticket-type order, so page indexes and beginIndex count across
        // all types; two types with 2 and 3 tickets give pages 0 to 4.
        var tickets = ArrayList<Ticket>()

        viewModel.paramTicketEvent.ticketTypes.forEach {
            it.tickets.forEach { ticket ->
                tickets.add(ticket)
            }
        }
        adapter.submitList(tickets)
        // Seeds the counter with the start index before any page change; max is the flattened
        // ticket count.
        viewModel.pageData.postValue(
            PageData(viewModel.paramBeginIndex, adapter.currentList.size)
        )

        binding.viewPager.adapter = adapter
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        binding.viewPager.setPageTransformer(ZoomOutPageTransformer())
        // Runs after the adapter is attached, because the pager clamps the index to its item
        // count; an index past the end lands on the last ticket.
        binding.viewPager.setCurrentItem(viewModel.paramBeginIndex, true)

        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Each selected page reposts its position with the current ticket count, keeping
                // the counter in step with swipes.
                viewModel.pageData.postValue(
                    PageData(position, adapter.currentList.size)
                )
            }
        })
    }
}
