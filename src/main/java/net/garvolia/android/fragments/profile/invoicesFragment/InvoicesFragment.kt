/*
 * Shows the user's invoices as a paged list in a bottom sheet and opens a tapped invoice's PDF
 * link in a browser. The fragment observes LiveData from VMInvoicesFragment for the list, the
 * single fetched invoice, two error streams and two loading flags, and turns each into view
 * visibility, a toolbar spinner or a dialog. A tap goes through clickListener, which locks the
 * page with disablePage, shows a progress view and asks the view model for that invoice; the
 * invoice or invoiceError observer then unlocks it. Paging and swipe-to-refresh both call
 * fetchInvoices, guarded by the view model's loading flag. The fragment is on the default EventBus
 * from onCreate until onDestroy.
 */
package net.garvolia.android.fragments.profile.invoicesFragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import net.garvolia.android.R
import net.garvolia.android.adapters.RecyclerViewPaginationListener
import net.garvolia.android.adapters.decorators.NyxDividerDecorator
import net.garvolia.android.adapters.decorators.NyxSpacingDecorator
import net.garvolia.android.adapters.interfaces.NyxClickListener
import net.garvolia.android.api.exceptions.NyxErrorHandler
import net.garvolia.android.base_view_controllers.NyxBottomSheetDialogFragment
import net.garvolia.android.databinding.FragmentInvoicesBinding
import net.garvolia.android.entity.EventBusEvents
import net.garvolia.android.entity.data.Invoice
import net.garvolia.android.services.BrowserUtil
import net.garvolia.android.util.EventBusEvent
import net.garvolia.android.views.NyxInfoDialog
import net.garvolia.android.views.NyxToolbarDelegate
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InvoicesFragment : NyxBottomSheetDialogFragment() {

    private val viewModel: VMInvoicesFragment by viewModels()

    private var fullScreen = true

    /**
     * The setter reaches into binding and adapter, so it may only be assigned after onCreateView
     * has inflated the binding; earlier, the lateinit access throws.
     */
    override var disablePage: Boolean = false
        set(value) {
            field = value
            binding.swipeToRefreshView.isEnabled = !disablePage
            adapter.disabled = disablePage
        }

    private lateinit var binding: FragmentInvoicesBinding

    private lateinit var adapter: InvoicesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.NonDragBottomSheetDialogFragment)

        // Paired with the unregister in onDestroy, so dismiss events still arrive while the view
        // is being recreated.
        EventBus.getDefault().register(this)

        // clickListener is declared further down, but property initializers run while the object
        // is constructed, before onCreate, so it is already set here.
        adapter = InvoicesAdapter(requireContext(), clickListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_invoices, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Lets other subscribers react to this sheet closing; the event carries no payload.
        EventBus.getDefault().post(EventBusEvent<Any>(EventBusEvents.EVENT_BUS_EVENT_INVOICES_FRAGMENT_DISMISSED, null))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusEvent<Any>) {
        // Any other event is ignored.
        if (event.event == net.garvolia.android.entity.EventBusEvents.EVENT_BUS_EVENT_DISMISS_PROFILE_FRAGMENTS) {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.lifecycleOwner = viewLifecycleOwner

        viewModel.isInitialFetching.observe(viewLifecycleOwner, Observer {
            binding.toolbarView.setShowLoading(it)
        })

        viewModel.invoices.observe(viewLifecycleOwner, Observer {
            // A null list counts as zero items, so null or empty shows the empty view. In that
            // branch the adapter is not updated and keeps its old rows, but the list is hidden.
            if ((it?.count() ?: 0) > 0) {
                binding.noInvoicesView.visibility = View.GONE
                binding.descriptionView.visibility = View.VISIBLE
                binding.descriptionDividerView.visibility = View.VISIBLE
                binding.listView.visibility = View.VISIBLE
                adapter.invoices = it ?: arrayListOf()
            } else {
                binding.listView.visibility = View.GONE
                binding.descriptionView.visibility = View.GONE
                binding.descriptionDividerView.visibility = View.GONE
                binding.noInvoicesView.visibility = View.VISIBLE
            }
        })

        viewModel.invoice.observe(viewLifecycleOwner, Observer {

            // Null values carry no invoice and are skipped.
            if (it == null) {
                return@Observer
            }

            // Hides the progress view shown when an item was tapped, and takes taps again.
            dismissProgressFrag()
            disablePage = false

            // If the fetched invoice has no PDF link, an error dialog is shown instead of a
            // browser.
            if (it.pdfLink != null) {
                BrowserUtil.openBrowserIntent(this, it.pdfLink!!)
            } else {
                val header = getString(R.string.fragment_invoices_dialog_invoice_not_found_header)
                val message = getString(R.string.fragment_invoices_dialog_invoice_not_found_message)
                showNyxDialog(header, message, NyxInfoDialog.NyxInfoDialogType.ERROR, null)
            }
        })

        viewModel.invoicesError.observe(viewLifecycleOwner, Observer {
            if (it == null) {
                return@Observer
            }
            NyxErrorHandler.handleError(this@InvoicesFragment, it)
        })

        viewModel.invoiceError.observe(viewLifecycleOwner, Observer {
            if (it == null) {
                return@Observer
            }
            // Undoes the lock and progress view from the tap, as the success path does, so a
            // failed fetch does not leave the list unresponsive.
            dismissProgressFrag()
            disablePage = false
            NyxErrorHandler.handleError(this@InvoicesFragment, it)
        })

        viewModel.showSwipeRefresh.observe(viewLifecycleOwner, Observer {
            binding.swipeToRefreshView.isRefreshing = it
        })

        setupUI()
    }

    /**
     * fullScreen is never reassigned here, so this always reports true.
     */
    override val isFullScreen: Boolean get() {
        return fullScreen
    }

    private val clickListener = object : NyxClickListener<Invoice> {
        override fun onItemClicked(element: Invoice) {
            // Ignores taps while one invoice fetch is still pending, so only one request runs at a
            // time.
            if (disablePage) {
                return
            }

            disablePage = true

            showProgressFrag(false)

            viewModel.fetchInvoice(element.id)
        }
    }

    private fun scrollListener(manager: LinearLayoutManager): RecyclerViewPaginationListener {
        return object: RecyclerViewPaginationListener(manager) {
            override fun isLastPage(): Boolean {
                // Treated as the last page when no wrapper is loaded yet or hasMore is false or
                // null.
                return viewModel.invoicesWrapper?.hasMore != true
            }

            override fun isFetching(): Boolean {
                return viewModel.loading
            }

            override fun loadMoreItems() {
                // Set before the fetch so that isFetching returns true at once and further scroll
                // events do not start a duplicate page load.
                viewModel.loading = true
                // Continues from the offset the last response returned; with no wrapper or no
                // offset it loads from 0, the first page.
                val from = viewModel.invoicesWrapper?.getFrom?.toInt() ?: 0
                viewModel.fetchInvoices(from)
            }

        }
    }

    private fun setupUI() {

        binding.toolbarView.setDelegate(object: NyxToolbarDelegate {
            override fun onBackPressed() {
                dismiss()
            }

            override fun onActionPressed() {
                //Ignore
            }
        })

        binding.swipeToRefreshView.setOnRefreshListener {

            // A refresh is dropped while a page load is running; the spinner state itself comes
            // from the showSwipeRefresh observer.
            if (viewModel.loading) {
                return@setOnRefreshListener
            }

            viewModel.fetchInvoices(0)
        }

        // The same manager is given to the scroll listener, so it reads positions from the list it
        // is attached to.
        val linearLayoutManager = LinearLayoutManager(context)

        binding.listView.layoutManager = linearLayoutManager
        binding.listView.adapter = adapter
        binding.listView.addItemDecoration(NyxSpacingDecorator())
        binding.listView.addItemDecoration(NyxDividerDecorator(requireContext()))
        binding.listView.addOnScrollListener(scrollListener(linearLayoutManager))
    }

    companion object {

        /**
         * Takes no arguments; the fragment reads all of its data from its view model.
         */
        fun newInstance(): InvoicesFragment {
            return InvoicesFragment()
        }

    }
}
