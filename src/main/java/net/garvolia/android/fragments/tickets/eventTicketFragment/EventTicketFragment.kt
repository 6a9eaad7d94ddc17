/*
 * Shows one ticketed event's details with a row per ticket type the user holds, and lets the user
 * open those tickets or start a purchase. The fragment is built from either a TicketEvent or a
 * NyxTicketLink argument, and both go through a factory into the view model. The view model's
 * LiveData then drive the screen: ticketEvent is turned into status rows posted to tickets, and
 * tickets feeds the adapter. A row with tickets opens a shared tickets dialog at a computed
 * offset, while an empty row or the floating button requests a ticket session; its URL opens in a
 * browser and marks the event for a refetch on the next resume. EventBus change messages naming
 * this event also trigger a refetch.
 */
package net.garvolia.android.fragments.tickets.eventTicketFragment

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import java.util.UUID

import net.garvolia.android.R
import net.garvolia.android.adapters.EventTicketStatusAdapter
import net.garvolia.android.adapters.interfaces.NyxClickListenerWithIndex
import net.garvolia.android.api.exceptions.NyxErrorHandler
import net.garvolia.android.base_view_controllers.NyxFragment
import net.garvolia.android.databinding.FragmentEventTicketBinding
import net.garvolia.android.entity.EventBusEvents
import net.garvolia.android.entity.data.EventTicketStatusEntity
import net.garvolia.android.entity.data.NyxTicketLink
import net.garvolia.android.entity.data.TicketEvent
import net.garvolia.android.fragments.ReusableActionItem
import net.garvolia.android.fragments.ReusableActionText
import net.garvolia.android.fragments.ReusableDialogFragment
import net.garvolia.android.fragments.ReusableDialogFragmentDelegate
import net.garvolia.android.fragments.mapsFragment.MapsFragment
import net.garvolia.android.fragments.tickets.eventTicketsDialogFragment.EventTicketsDialog
import net.garvolia.android.services.BrowserUtil
import net.garvolia.android.util.EventBusEvent
import net.garvolia.android.util.NyxDebounce
import net.garvolia.android.util.TimeFormatter
import net.garvolia.android.views.NyxToolbarDelegate
import net.garvolia.android.views.spotify.ArtistCoverClickedCallback

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EventTicketFragment: NyxFragment() {

    /**
     * Assigned in onCreateView and read by the callbacks up to onDestroyView; reading it before
     * onCreateView throws.
     */
    private lateinit var binding: FragmentEventTicketBinding
    private lateinit var viewModel: VMEventTicketsInfoFragment
    private lateinit var adapter: EventTicketStatusAdapter

    /**
     * One instance serves both the ticket rows and the host row, so clicks on either go through
     * the same 1000 ms debounce.
     */
    private val clickDebouncer = NyxDebounce(1000L)

    companion object {
        // Only the event is stored, so onCreate reads a null link and the view model gets
        // paramLink as null.
        fun newInstanceEvent(ticketEvent: TicketEvent): EventTicketFragment {
            val frag = EventTicketFragment()
            val bundle = Bundle()

            bundle.putParcelable("ARG_CURRENT_TICKET_EVENT", ticketEvent)

            frag.arguments = bundle
            return frag
        }

        // Only the link is stored, so onCreate reads a null event and the view model starts from
        // the link alone.
        fun newInstanceTicketLink(link: NyxTicketLink): EventTicketFragment {
            val frag = EventTicketFragment()
            val bundle = Bundle()

            bundle.putParcelable("ARG_TICKET_EVENT_LINK", link)

            frag.arguments = bundle
            return frag
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered here and unregistered in onDestroy, so messages can arrive while no view
        // exists; onMessageEvent then only calls the view model.
        EventBus.getDefault().register(this)

        // The typed getParcelable overload exists only from API 33 (TIRAMISU). Older versions use
        // the deprecated untyped call with a safe cast, so a value of the wrong type becomes null
        // instead of throwing.
        val paramLink: NyxTicketLink? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable("ARG_TICKET_EVENT_LINK", NyxTicketLink::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable<Parcelable>("ARG_TICKET_EVENT_LINK") as? NyxTicketLink
        }
        val event: TicketEvent? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable("ARG_CURRENT_TICKET_EVENT", TicketEvent::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable<Parcelable>("ARG_CURRENT_TICKET_EVENT") as? TicketEvent
        }

        // Either argument may be null. ViewModelProvider scoped to this fragment returns the same
        // view model after a configuration change, so the factory only builds it the first time.
        val viewModelFactory =
            VMEventTicketsInfoFragmentFactory(requireActivity().application, paramLink, event)
        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(VMEventTicketsInfoFragment::class.java)

        // listener is a property initialised when the fragment is constructed, so it is already
        // set here even though it is declared below.
        adapter = EventTicketStatusAdapter(requireContext(), listener)
    }

    /**
     * A row with zero tickets offers a purchase. Any other row opens the tickets dialog at the
     * position of that row's first ticket, counting every ticket of every row in list order.
     */
    private val listener =object :NyxClickListenerWithIndex<EventTicketStatusEntity>{
        override fun onItemClicked(element: EventTicketStatusEntity, index: Int) {
            clickDebouncer.debounceDelayAfter {

                if(element.numberOfTickets == 0){
                    showGetTicketDialog()
                    return@debounceDelayAfter
                }

                // Sum the tickets of all entries listed before the clicked one
                var ticketOffset = 0
                // Example: rows holding 2, 3 and 1 tickets. Clicking index 2 gives an offset of 2
                // + 3 = 5, and clicking index 0 gives 0. index must refer to adapter.currentList,
                // the list last submitted.
                for((i,status) in adapter.currentList.withIndex()){
                    if(i == index){
                        break
                    }
                    ticketOffset += status.numberOfTickets
                }

                showTicketModal(ticketOffset)
            }
        }

    }

    /**
     * The single action requests a ticket session, the same as the floating button does.
     * Dismissing the dialog does nothing.
     */
    private fun showGetTicketDialog(){
        val items = arrayOf(
            ReusableActionItem(
                getString(R.string.fragment_event_ticket_info_dialog_get_tickets_action),
                requireContext().getColor(R.color.text),
                getString(R.string.icon_ticket)
            )
        )

        val text = ReusableActionText(
            getString(R.string.fragment_event_ticket_info_dialog_get_tickets_title),
            getString(R.string.fragment_event_ticket_info_dialog_get_tickets_message)
        )

        val frag =
            ReusableDialogFragment.newInstance(
                arrayListOf(*items),
                text
            )
        frag.setDelegate(object : ReusableDialogFragmentDelegate{
            override fun onReusableActionDialogDismissed(dialogInstance: ReusableDialogFragment){}

            override fun onReusableActionDialogItemClicked(
                dialogInstance: ReusableDialogFragment,
                actionInstance: ReusableActionItem
            ) {
                viewModel.fetchTicketSession()
            }

        })


        frag.show(childFragmentManager, "get_tickets_dialog")
    }

    /**
     * The static isShowing flag is checked and then set before showing, so a second tap cannot
     * open another dialog while one is up. The dialog goes on the activity's fragment manager, and
     * the !! needs ticketEvent to be loaded.
     */
    private fun showTicketModal(ticketOffset: Int?) {

        if (EventTicketsDialog.isShowing) {
            return
        }

        EventTicketsDialog.isShowing = true

        EventTicketsDialog.newInstance(
            viewModel.ticketEvent.value!!,
            ticketOffset
        ).show(requireActivity().supportFragmentManager, "delete_modal")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEventTicketBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Pairs with the register call in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * spotifyView belongs to the view hierarchy, so it is torn down with the view rather than with
     * the fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.spotifyView.destroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventBusEvent: EventBusEvent<Any>) {
        // Messages that arrive while the fragment is detached are ignored. data must be a non-null
        // String, or the !! and the cast throw.
        if (eventBusEvent.event == EventBusEvents.EVENT_BUS_EVENT_TICKET_EVENT_CHANGED) {
            if (context == null) {
                return
            }

            val data = eventBusEvent.data!! as String

            // The message matches if it names the link's eventId or the loaded event's link.
            // Either way the event is refetched by that id.
            if (viewModel.paramLink?.eventId == data || viewModel.ticketEvent.value?.link == data) {
                viewModel.fetchEvent(eventId = data)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        binding.spotifyView.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.spotifyView.resume()

        // The flag is set when a ticket session opens the browser. It is cleared first so that
        // only one refetch happens per return.
        if (viewModel.updateOnResume) {
            viewModel.updateOnResume = false

            // The refetch prefers the link's eventId, then its eventSlug, and falls back to the
            // loaded event's link, which the !! requires to be present.
            if (viewModel.paramLink?.eventId != null) {
                viewModel.fetchEvent(eventId = viewModel.paramLink?.eventId)
            } else if (viewModel.paramLink?.eventSlug != null) {
                viewModel.fetchEvent(eventSlug = viewModel.paramLink?.eventSlug)
            } else {
                viewModel.fetchEvent(eventId = viewModel.ticketEvent.value!!.link)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The floating button stays disabled while an event fetch is running.
        viewModel.isFetchingEvent.observe(viewLifecycleOwner) {
            if (it == null) return@observe

            binding.fabView.isEnabled = !it
        }

        viewModel.ticketEvent.observe(viewLifecycleOwner) {
            if (it == null) return@observe

            adapter.currency = it.currency

            // Each ticket type becomes one row with a fresh random id, and the ticket count is the
            // size of that type's tickets list.
            val tickets = arrayListOf<EventTicketStatusEntity>()
            for (t in it.ticketTypes) {
                tickets.add(
                    EventTicketStatusEntity(
                        UUID.randomUUID().toString(),
                        t.name,
                        t.price,
                        t.description,
                        t.tickets.size
                    )
                )
            }

            // postValue delivers the rows to the tickets observer below on the main thread, not
            // synchronously.
            viewModel.tickets.postValue(tickets)

            binding.coverImageView.setImageResource(it.coverImage.url)
            binding.eventNameView.text = it.name

            binding.eventDateView.text = TimeFormatter.toDateString(
                it.startTime,
                "EEEE, MMM d yyyy @ HH:mm"
            )

            binding.eventDescriptionView.value = it.description

            // The Spotify section is shown only when an artist id exists. Tapping the artist cover
            // opens the link with an ACTION_VIEW intent.
            if (it.spotifyArtistId != null) {
                binding.spotifyHeaderView.visibility = View.VISIBLE
                binding.spotifyView.visibility = View.VISIBLE

                binding.spotifyView.setArtistClickedCallback(object : ArtistCoverClickedCallback {
                    override fun onArtistCoverClicked(link: String) {
                        if (binding.spotifyView.context == null) {
                            return
                        }

                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                        startActivity(intent)
                    }
                })

                binding.spotifyView.renderArtist(it.spotifyArtistId)
            } else {
                binding.spotifyHeaderView.visibility = View.GONE
                binding.spotifyView.visibility = View.GONE
            }

            binding.hostImageView.setImageResource(it.seller.logo.url)
            binding.hostNameView.text = it.seller.name

            // With a location, the host row opens a map, shows the address, and shows the chevron.
            // Without one, the click is removed, placeholder text appears, and the chevron is
            // hidden. The click lambda uses the event captured from this emission.
            if (it.location != null) {
                binding.hostView.setOnClickListener { _ ->
                    clickDebouncer.debounceDelayAfter {
                        pushFragment(
                            MapsFragment.newInstance(
                                it.seller.name,
                                null,
                                it.location,
                                it.seller.company.country.name,
                                it.seller.logo.url
                            )
                        )
                    }
                }

                binding.hostAddressView.text = it.location?.address
                binding.hostCityView.text = getString(
                    R.string.fragment_event_ticket_info_host_city,
                    it.location?.zip,
                    it.location?.city
                )

                binding.hostRightAngleView.visibility = View.VISIBLE
            } else {
                binding.hostView.setOnClickListener(null)

                binding.hostAddressView.text = getString(R.string.fragment_maps_no_address)
                binding.hostCityView.text = "-"

                binding.hostRightAngleView.visibility = View.GONE
            }

        }

        viewModel.tickets.observe(viewLifecycleOwner) {
            if (it == null) return@observe

            // An empty list shows the no-tickets message instead.
            binding.noTicketsMessageView.visibility = if (it.size == 0) View.VISIBLE else View.GONE

            adapter.submitList(it)
        }

        // Any non-null error closes this screen.
        viewModel.error.observe(viewLifecycleOwner) {
            if (it == null) return@observe

            popFragment()
        }

        // The progress overlay and the floating button follow the ticket-session request.
        viewModel.isFetchingTicketSession.observe(viewLifecycleOwner) {
            if (it == null) return@observe

            if (it) {
                showProgressFrag(false)
                binding.fabView.isEnabled = false
            } else {
                dismissProgressFrag()
                binding.fabView.isEnabled = true
            }
        }

        viewModel.ticketSession.observe(viewLifecycleOwner) {
            if (it == null) return@observe

            // Setting the flag before the browser opens makes onResume fetch the event again when
            // the user comes back.
            viewModel.updateOnResume = true
            BrowserUtil.openBrowserIntent(this, it.url)
        }

        viewModel.ticketSessionError.observe(viewLifecycleOwner) {
            if (it == null) return@observe

            NyxErrorHandler.handleError(this, it)
        }

        binding.toolbarView.setDelegate(object : NyxToolbarDelegate {
            override fun onActionPressed() {}

            override fun onBackPressed() {
                popFragment()
            }
        })

        // Requests a purchase session directly, without the confirmation dialog that empty rows
        // show.
        binding.fabView.setOnClickListener {
            viewModel.fetchTicketSession()
        }

        binding.listView.layoutManager = LinearLayoutManager(requireContext())
        binding.listView.adapter = adapter
    }

}
