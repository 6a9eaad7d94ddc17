/*
 * Shows the current subscription and the list of available upgrades for the Identity passed in the
 * arguments. onCreate reads that Identity, builds the view model through a factory and creates the
 * list adapter; onViewCreated then ties the view model's LiveData to the views. The disablePage
 * flag is the shared gate: each click handler checks it and sets it before navigating or opening a
 * modal. It is cleared again on onResume, on the invoices-dismissed EventBus event, or when the
 * progress indicator hides. Each new subscription value replaces the stored identity copy, is
 * broadcast over EventBus and redraws the subscription card.
 */
package net.garvolia.android.fragments.clubs.upgradesFragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import net.garvolia.android.R
import net.garvolia.android.adapters.decorators.NyxSpacingDecorator
import net.garvolia.android.adapters.interfaces.NyxClickListener
import net.garvolia.android.api.exceptions.NyxErrorHandler
import net.garvolia.android.base_view_controllers.NyxFragment
import net.garvolia.android.databinding.FragmentUpgradesBinding
import net.garvolia.android.entity.EventBusEvents
import net.garvolia.android.entity.PaymentPlanInterval
import net.garvolia.android.entity.SubscriptionStatus
import net.garvolia.android.entity.data.Identity
import net.garvolia.android.entity.data.Subscription
import net.garvolia.android.entity.data.Upgrade
import net.garvolia.android.entity.ui.UIEntry
import net.garvolia.android.fragments.clubs.upgradeDetailsFragment.UpgradeDetailsFragment
import net.garvolia.android.fragments.clubs.upgradePaymentFragment.PaymentMode
import net.garvolia.android.fragments.clubs.upgradePaymentFragment.UpgradePaymentFragment
import net.garvolia.android.fragments.profile.invoicesFragment.InvoicesFragment
import net.garvolia.android.services.SubscriptionModalType
import net.garvolia.android.services.SubscriptionService
import net.garvolia.android.services.SubscriptionServiceCallback
import net.garvolia.android.util.EventBusEvent
import net.garvolia.android.util.NumberFormatter
import net.garvolia.android.util.TimeFormatter
import net.garvolia.android.views.NyxTextViewModel
import net.garvolia.android.views.NyxToolbarDelegate

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UpgradesFragment : NyxFragment() {

    companion object {
        /**
         * The Identity is stored under "ARG_IDENTITY", the same key onCreate reads back, so the
         * fragment must be built here rather than with a bare constructor.
         */
        fun newInstance(identity: Identity): UpgradesFragment {
            val fragment = UpgradesFragment()
            val args = Bundle()
            args.putParcelable("ARG_IDENTITY", identity)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in onCreate. The disablePage setter dereferences it, so the flag must not be assigned
     * before onCreate has run.
     */
    lateinit var viewModel: VMUpgradesFragment

    private lateinit var binding: FragmentUpgradesBinding
    private lateinit var adapter: UpgradesAdapter
    /**
     * Ignores taps while the page is disabled. Otherwise it locks the page and opens the details
     * screen with the tapped upgrade and the current payment plan, which is null when there is no
     * subscription; onResume unlocks the page on return.
     */
    private val clickListener = object : NyxClickListener<Upgrade> {
        override fun onItemClicked(element: Upgrade) {
            if (disablePage) return

            disablePage = true

            val frag = UpgradeDetailsFragment.newInstance(
                viewModel.identity,
                element,
                viewModel.identity.subscription?.paymentPlan
            )

            pushFragment(frag)
        }
    }

    /**
     * Mirrored into viewModel.loading. Because postValue delivers later on the main thread, the
     * loading observer and any read of loading.value see the change only after dispatch, and only
     * the last of several quick posts is delivered.
     */
    override var disablePage: Boolean = false
        set(value) {
            field = value
            viewModel.loading.postValue(value)
        }

    /**
     * Null hides the whole card. Otherwise the branch order decides the state: canceledByVenue
     * first, then cancelAtEnd, then PAST_DUE, else active. For example, a subscription with
     * cancelAtEnd true and status PAST_DUE shows the reactivate action, not pay-outstanding.
     */
    private fun populateSubscription(subscription: Subscription?) {

        if (subscription == null) {
            binding.subscriptionView.visibility = View.GONE
            return
        }

        binding.subscriptionView.visibility = View.VISIBLE

        // Throws if the identity has a subscription but no membership.
        binding.subscriptionNameView.setValue(viewModel.identity.membership!!.name)

        if (subscription.canceledByVenue) {
            binding.subscriptionStatusView.setValue(getString(R.string.fragment_upgrades_subscription_status_canceled_by_venue))
            binding.subscriptionStatusView.setValueColor(
                ContextCompat.getColor(requireContext(), R.color.danger)
            )

            // A venue-cancelled subscription offers no action at all.
            binding.subscriptionActionView.visibility = View.GONE
        } else if (subscription.cancelAtEnd) {
            binding.subscriptionStatusView.setValue(getString(R.string.fragment_upgrades_subscription_status_cancel_at_end))
            binding.subscriptionStatusView.setValueColor(
                ContextCompat.getColor(requireContext(), R.color.danger)
            )

            binding.subscriptionActionView.visibility = View.VISIBLE
            binding.subscriptionActionView.setTitle(getString(R.string.fragment_upgrades_reactive_label))
            binding.subscriptionActionView.setColor(
                ContextCompat.getColor(requireContext(), R.color.success)
            )
            binding.subscriptionActionView.setIcon(getString(R.string.icon_sync))
            binding.subscriptionActionView.setIconColor(
                ContextCompat.getColor(requireContext(), R.color.success)
            )
            // This method runs again on every subscription emission, so each branch installs its
            // own listener and replaces whatever the previous state had set.
            binding.subscriptionActionView.setOnClickListener {
                if (disablePage) return@setOnClickListener

                disablePage = true

                SubscriptionService.showSubscriptionModal(
                    SubscriptionModalType.RESUME,
                    this,
                    viewModel.identity.subscription!!.id,
                    viewModel.identity.name,
                    object : SubscriptionServiceCallback {
                        override fun onConfirm(subscriptionId: String) {
                            // The page stays locked after confirming; it is unlocked when
                            // showProgress turns false.
                            viewModel.postResume(subscriptionId)
                        }
                    }
                )
            }
        } else if (subscription.status == SubscriptionStatus.PAST_DUE) {
            binding.subscriptionStatusView.setValue(getString(R.string.fragment_upgrades_subscription_status_past_due))
            binding.subscriptionStatusView.setValueColor(
                ContextCompat.getColor(requireContext(), R.color.warning)
            )

            binding.subscriptionActionView.visibility = View.VISIBLE
            binding.subscriptionActionView.setTitle(getString(R.string.fragment_upgrades_pay_outstanding))
            binding.subscriptionActionView.setIcon(getString(R.string.icon_credit_card_blank))
            binding.subscriptionActionView.setColor(
                ContextCompat.getColor(requireContext(), R.color.warning)
            )
            binding.subscriptionActionView.setIconColor(
                ContextCompat.getColor(requireContext(), R.color.warning)
            )
            binding.subscriptionActionView.setOnClickListener {
                if (disablePage) return@setOnClickListener

                disablePage = true

                // Pending-payment mode passes null for the last two arguments.
                pushFragment(
                    UpgradePaymentFragment.newInstance(
                        PaymentMode.PENDING_PAYMENT,
                        viewModel.identity,
                        null,
                        null
                    )
                )
            }
        } else {
            binding.subscriptionStatusView.setValue(getString(R.string.fragment_upgrades_subscription_status_active))
            binding.subscriptionStatusView.setValueColor(
                ContextCompat.getColor(requireContext(), R.color.success)
            )

            binding.subscriptionActionView.visibility = View.VISIBLE
            binding.subscriptionActionView.setTitle(getString(R.string.fragment_upgrades_cancel_subscription))
            binding.subscriptionActionView.setColor(
                ContextCompat.getColor(requireContext(), R.color.danger)
            )
            binding.subscriptionActionView.setIcon(getString(R.string.icon_trash))
            binding.subscriptionActionView.setIconColor(
                ContextCompat.getColor(requireContext(), R.color.danger)
            )
            binding.subscriptionActionView.setOnClickListener {
                if (disablePage) return@setOnClickListener

                disablePage = true

                SubscriptionService.showSubscriptionModal(
                    SubscriptionModalType.CANCEL,
                    this,
                    viewModel.identity.subscription!!.id,
                    viewModel.identity.name,
                    object : SubscriptionServiceCallback {
                        override fun onConfirm(subscriptionId: String) {
                            viewModel.postCancel(subscriptionId)
                        }
                    }
                )
            }
        }

        // Both period ends use the pattern of full month name, unpadded day and four-digit year.
        binding.subscriptionPeriodView.setValue(
            getString(
                R.string.fragment_upgrades_sub_period_item_value,
                with(TimeFormatter) { subscription.periodStart.toDateString("MMMM d, yyyy") },
                with(TimeFormatter) { subscription.periodEnd.toDateString("MMMM d, yyyy") }
            )
        )

        val currency = subscription.paymentPlan.currency
        val amount = with(NumberFormatter) { subscription.paymentPlan.amount.toCurrencyCents() }
        val interval = subscription.paymentPlan.interval
        val count = subscription.paymentPlan.intervalCount
        // A YEAR interval uses one fixed string and ignores intervalCount, so a two-year plan
        // reads the same as a one-year plan. Other intervals use the month plurals, with count as
        // both the quantity and the third format argument; a count of 3 selects the plural form
        // and also prints 3.
        val str = if (interval == PaymentPlanInterval.YEAR) getString(
            R.string.fragment_upgrades_payment_plan_period_year,
            currency,
            amount
        )
        else resources.getQuantityString(
            R.plurals.fragment_upgrades_payment_plan_period_month,
            count,
            currency,
            amount,
            count
        )

        binding.subscriptionPlanView.setValue(str)

        binding.invoicesView.setOnClickListener {
            if (disablePage) return@setOnClickListener

            disablePage = true
            // Shown as a dialog over this fragment, so onResume does not run when it closes; the
            // page is unlocked instead by the dismissal event handled in onMessageEvent.
            InvoicesFragment.newInstance().show(childFragmentManager, "InvoicesFragment")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered for the whole fragment lifetime, not only while the view exists; it is
        // balanced by unregister in onDestroy.
        EventBus.getDefault().register(this)

        // On API 33 and above the typed getParcelable is used; older versions use the untyped call
        // with a safe cast. The trailing !! throws if the arguments or the identity are missing.
        val identity = arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("ARG_IDENTITY", Identity::class.java)
            } else {
                bundle.getParcelable("ARG_IDENTITY") as? Identity
            }
        }!!

        val factory = UpgradesFragmentModelFactory(requireActivity().application, identity)
        // Scoped to this fragment, so the view model survives configuration changes and the
        // factory's identity is used only when it is first created.
        viewModel = ViewModelProvider(this, factory)[VMUpgradesFragment::class.java]

        // Created in onCreate so the same adapter outlives view recreation. currentMembershipId is
        // taken once from the initial identity and is not refreshed when the subscription changes.
        adapter = UpgradesAdapter(requireContext(), clickListener).apply {
            currentMembershipId = identity.membership?.id
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_upgrades,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because the disablePage setter touches LiveData used by the UI.
     * Events other than the invoices dismissal, including the SUBSCRIPTION_UPDATED event this
     * fragment posts itself, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusEvent<Any?>) {
        if (event.event == EventBusEvents.EVENT_BUS_EVENT_INVOICES_FRAGMENT_DISMISSED) {
            disablePage = false
        }
    }

    override fun onResume() {
        super.onResume()

        // Unlocks the page when returning from a pushed fragment such as upgrade details or
        // payment.
        disablePage = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Lets the binding observe LiveData only while the view exists.
        binding.lifecycleOwner = viewLifecycleOwner

        binding.toolbarView.setDelegate(object : NyxToolbarDelegate {
            override fun onBackPressed() {
                popFragment()
            }

            override fun onActionPressed() {}
        })

        binding.swipeToRefreshView.setOnRefreshListener {
            // The swipe gesture turns the spinner on by itself. While a request is running, this
            // resets it to whatever showSwipeRefresh says instead of starting a second fetch.
            if (viewModel.loading.value == true) {
                binding.swipeToRefreshView.isRefreshing = viewModel.showSwipeRefresh.value == true
                return@setOnRefreshListener
            }

            viewModel.fetchUpgrades()
        }

        binding.listView.layoutManager = LinearLayoutManager(binding.listView.context)
        binding.listView.adapter = adapter
        binding.listView.addItemDecoration(NyxSpacingDecorator())

        // Filled once with the identity name at view creation and not refreshed afterwards.
        binding.noUpgradesView.text = getString(
            R.string.fragment_upgrades_list_message_empty,
            viewModel.identity.name
        )

        binding.upgradesMessageView.setModel(
            NyxTextViewModel(
                UIEntry(getString(
                    R.string.fragment_upgrades_available_upgrades_description,
                    viewModel.identity.name,
                    viewModel.identity.contact.info.email!!
                ))
            )
        )

        viewModel.isInitialFetch.observe(viewLifecycleOwner) {
            binding.toolbarView.setShowLoading(it!!)
        }

        // Disables the action row, the invoices row and every list item while a request or
        // navigation is in flight.
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.subscriptionActionView.setEnabled(!it)
            binding.invoicesView.setEnabled(!it)
            adapter.disabled = it!!
        }

        // True shows the blocking progress view; false hides it. Null values are skipped.
        viewModel.showProgress.observe(viewLifecycleOwner) {
            if (it == null) return@observe

            if (it) showProgressFrag(false)
            else {
                dismissProgressFrag()
                // The confirmed sheet left the page disabled until the request ended.
                disablePage = false
            }
        }

        viewModel.showSwipeRefresh.observe(viewLifecycleOwner) {
            if (it == null) return@observe

            binding.swipeToRefreshView.isRefreshing = it
        }

        viewModel.subscription.observe(viewLifecycleOwner) {
            if (it == null) return@observe

            // The identity is copied instead of mutated, and the copy becomes the view model's
            // identity, so later reads of the subscription id see the new value.
            viewModel.identity = viewModel.identity.copy(subscription = it)

            // Broadcasts the updated identity so other screens holding the old identity can
            // replace it.
            EventBus.getDefault().post(
                EventBusEvent(EventBusEvents.EVENT_BUS_EVENT_SUBSCRIPTION_UPDATED, viewModel.identity)
            )

            populateSubscription(it)

            // The flag is cleared before the toast is shown, so the toast appears once per
            // request. Its type comes from the response: after a cancel the subscription has
            // cancelAtEnd true and gets the CANCEL toast, and after a resume it is false and gets
            // RESUME.
            if (viewModel.showSuccessToast) {
                viewModel.showSuccessToast = false
                val modalType =
                    if (it.cancelAtEnd) SubscriptionModalType.CANCEL else SubscriptionModalType.RESUME
                SubscriptionService.showSuccessToast(modalType, this)
            }
        }

        viewModel.upgrades.observe(viewLifecycleOwner) {
            val hasItems = it.size > 0

            // On an empty list the adapter is left as it was, so earlier items stay in it while
            // hidden, and the description message is hidden along with the list.
            if (!hasItems) {
                binding.noUpgradesView.visibility = View.VISIBLE
                binding.listView.visibility = View.GONE
                binding.upgradesMessageView.visibility = View.GONE
            } else {
                binding.noUpgradesView.visibility = View.GONE
                binding.listView.visibility = View.VISIBLE
                binding.upgradesMessageView.visibility = View.VISIBLE

                adapter.submitList(it)
            }
        }

        viewModel.upgradesError.observe(viewLifecycleOwner) {
            if (it == null) return@observe

            NyxErrorHandler.handleError(this, it)
        }

        viewModel.subscriptionResumeError.observe(viewLifecycleOwner) {
            if (it == null) return@observe

            // An error with a body gets the resume-specific modal showing that body; any other
            // error goes to the generic handler.
            if (it.body != null) {
                SubscriptionService.showErrorModal(
                    SubscriptionModalType.RESUME,
                    it.body!!,
                    this
                )
            } else {
                NyxErrorHandler.handleError(this, it)
            }
        }

        viewModel.subscriptionCancelError.observe(viewLifecycleOwner) {
            if (it == null) return@observe

            // Same split as the resume error, using the cancel modal type.
            if (it.body != null) {
                SubscriptionService.showErrorModal(
                    SubscriptionModalType.CANCEL,
                    it.body!!,
                    this
                )
            } else {
                NyxErrorHandler.handleError(this, it)
            }
        }
    }
}
