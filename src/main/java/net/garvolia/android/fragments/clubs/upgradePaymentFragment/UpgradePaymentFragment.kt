/*
 * Runs the checkout screen that pays for an identity upgrade, either for a chosen payment plan or
 * for a pending payment, using a saved card, a new card through Stripe, or Google Pay. onCreate
 * reads the arguments into a view model built by a factory and creates the Stripe payment
 * launcher. onViewCreated builds the Google Pay launcher and wires the LiveData observers and
 * button callbacks. A pay press disables the page; handleSubmit or handleGoogleResult then gives a
 * payment method id, or null for the saved card, to viewModel.postUpgradeIdentity. The view
 * model's SCA response either shows success or is confirmed through paymentLauncher, and
 * onPaymentResult handles the outcome. The disablePage setter is the shared gate: the failure
 * paths shown set it false again, and it enables the pay buttons only while the terms are
 * accepted.
 */
package net.garvolia.android.fragments.clubs.upgradePaymentFragment

import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentConfiguration
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.payments.paymentlauncher.PaymentLauncher
import com.stripe.android.payments.paymentlauncher.PaymentResult
import com.stripe.android.view.CardValidCallback
import net.garvolia.android.R
import net.garvolia.android.activities.MainActivity
import net.garvolia.android.api.exceptions.NyxErrorHandler
import net.garvolia.android.base_view_controllers.NyxActivity
import net.garvolia.android.base_view_controllers.NyxFragment
import net.garvolia.android.databinding.FragmentUpgradePaymentBinding
import net.garvolia.android.entity.EventBusEvents
import net.garvolia.android.entity.PaymentPlanInterval
import net.garvolia.android.entity.SCAResponseStatus
import net.garvolia.android.entity.data.Identity
import net.garvolia.android.entity.data.PaymentPlan
import net.garvolia.android.entity.data.Upgrade
import net.garvolia.android.fragments.clubs.TermsWebViewFragment
import net.garvolia.android.util.EventBusEvent
import net.garvolia.android.util.KeyboardManager
import net.garvolia.android.util.NumberFormatter
import net.garvolia.android.util.UIUtil
import net.garvolia.android.views.GoogleButtonDelegate
import net.garvolia.android.views.NyxButtonColor
import net.garvolia.android.views.NyxCreditCardToggleDelegate
import net.garvolia.android.views.NyxCreditCardToggleSelected
import net.garvolia.android.views.NyxDialogSingleActionDelegate
import net.garvolia.android.views.NyxInfoDialog
import net.garvolia.android.views.NyxToolbarDelegate
import org.greenrobot.eventbus.EventBus

/**
 * Screen that collects the payment. Its state lives in VMUpgradePaymentFragment, so the observers
 * below redraw the views whenever the view is created again.
 */
class UpgradePaymentFragment : NyxFragment() {

    // region Class prop

    private lateinit var binding: FragmentUpgradePaymentBinding
    /**
     * Created in onCreate because it registers for an activity result, which a fragment may only
     * do before it is started. It confirms SCA client secrets from scaResponse and reports each
     * outcome to onPaymentResult.
     */
    private lateinit var paymentLauncher: PaymentLauncher
    /**
     * Built in onViewCreated from the identity's country and name, then handed to googlePayButton;
     * its results arrive in handleGoogleResult and its readiness in handleOnGoogleReady.
     */
    private lateinit var googlePayLauncher: GooglePayPaymentMethodLauncher
    private lateinit var viewModel: VMUpgradePaymentFragment

    private lateinit var keyboardManager: KeyboardManager

    /**
     * Kept so that a second success dialog cancels the previous countdown instead of running two
     * timers against the dialogs.
     */
    private var successTimer:CountDownTimer? = null

    // endregion

    // region Init

    companion object {

        /**
         * Packs the mode as an ordinal and the parcelables into arguments. upgrade and paymentPlan
         * may be null; onCreate reads them back only in PAYMENT_PLAN mode.
         */
        fun newInstance(
            paymentMode: PaymentMode,
            identity: Identity,
            upgrade: Upgrade?,
            paymentPlan: PaymentPlan?): UpgradePaymentFragment {

            val fragment = UpgradePaymentFragment()
            val args = Bundle()
            args.putInt("ARG_PAYMENT_MODE", paymentMode.ordinal)
            args.putParcelable("ARG_IDENTITY", identity)
            args.putParcelable("ARG_UPGRADE", upgrade)
            args.putParcelable("ARG_PAYMENT_PLAN", paymentPlan)

            fragment.arguments = args

            return fragment
        }

    }

    // endregion

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = requireArguments()
        val identity = when {
            // From API 33 the typed getParcelable overload is used; older releases only have the
            // untyped one.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                args.getParcelable("ARG_IDENTITY", Identity::class.java)
            } else -> {
                args.getParcelable<Identity>("ARG_IDENTITY")
            }
        }

        val paymentModeOrdinal = args.getInt("ARG_PAYMENT_MODE")
        // Maps the stored ordinal back: the ordinal of PENDING_PAYMENT gives PENDING_PAYMENT, and
        // any other value gives PAYMENT_PLAN.
        val paymentMode = when(paymentModeOrdinal) {
            PaymentMode.PENDING_PAYMENT.ordinal -> PaymentMode.PENDING_PAYMENT
            else -> {
                PaymentMode.PAYMENT_PLAN
            }
        }

        // In PENDING_PAYMENT mode upgrade and paymentPlan are forced to null, even if the bundle
        // holds them.
        val upgrade: Upgrade? =  if (paymentMode == PaymentMode.PAYMENT_PLAN) {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                    args.getParcelable(
                        "ARG_UPGRADE",
                        Upgrade::class.java
                    )
                } else -> {
                    args.getParcelable("ARG_UPGRADE")
                }
            }
        } else {
            null
        }

        val paymentPlan = if(paymentMode == PaymentMode.PAYMENT_PLAN) {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                    args.getParcelable(
                        "ARG_PAYMENT_PLAN",
                        PaymentPlan::class.java
                    )
                } else -> {
                    args.getParcelable<PaymentPlan>("ARG_PAYMENT_PLAN")
                }
            }
        } else {
            null
        }

        val application = requireActivity().application
        // newInstance takes a non-null identity, so the assertion holds for fragments built
        // through it. The view model keeps mode, identity, upgrade and plan across configuration
        // changes.
        val factory = VMUpgradePaymentFragmentFragmentFactory(application,paymentMode, identity!!, upgrade, paymentPlan)
        viewModel = ViewModelProvider(this, factory).get(VMUpgradePaymentFragment::class.java)
        val publishableKey = PaymentConfiguration.getInstance(requireContext()).publishableKey
        // The identity's stripeAccountId is passed so that confirmations run on that Stripe
        // connected account, with the app-wide publishable key.
        paymentLauncher = PaymentLauncher.create(this, publishableKey, identity.stripeAccountId) { onPaymentResult(it) }
        keyboardManager = KeyboardManager(requireActivity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentUpgradePaymentBinding.inflate(inflater, container, false)
        // Inflate the layout for this fragment
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Paired with the registration in onResume. The bottom bar is forced visible here so that
        // hiding it for the keyboard cannot outlast this screen.
        keyboardManager.unregisterKeyboardListener()
        (requireActivity() as MainActivity).isBottomBarVisible = true
    }

    override fun onResume() {
        super.onResume()

        // While this screen is in front, the main activity's bottom bar hides when the keyboard
        // shows and comes back when it hides.
        keyboardManager.registerKeyboardListener(object: KeyboardManager.OnKeyboardListener{
            override fun onKeyboardVisible() {
                (requireActivity() as MainActivity).isBottomBarVisible = false
            }

            override fun onKeyboardHidden() {
                (requireActivity() as MainActivity).isBottomBarVisible = true
            }

        }, (requireActivity() as MainActivity).binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val paymentMode = viewModel.paymentMode
        val identity = viewModel.identity
        val paymentPlan = viewModel.paymentPlan

        // Google Pay runs in the production environment, with the merchant country and name taken
        // from the identity.
        val config = GooglePayPaymentMethodLauncher.Config(
            environment = GooglePayEnvironment.Production,
            merchantCountryCode = identity.country.iso,
            merchantName = identity.name
        )

        googlePayLauncher = GooglePayPaymentMethodLauncher(
            this,
            config,
            ::handleOnGoogleReady,
            ::handleGoogleResult
        )

        // region Livedata

        viewModel.termsAccepted.observe(viewLifecycleOwner) {
            it ?: return@observe

            binding.googlePayButton.isEnabled = it
            binding.payButton.isEnabled = it

            // For example, when the terms are not accepted, both pay buttons are disabled and the
            // accept button turns to the danger colour with an empty circle icon.
            val color = if (it) R.color.text else R.color.danger
            val icon = if (it) getString(R.string.icon_checked_circle) else getString(R.string.icon_circle)

            with(binding.acceptTermsButton) {
                setIcon(icon)
                setIconColor(ContextCompat.getColor(requireContext(), color))
                setColor(ContextCompat.getColor(requireContext(), color))
            }
        }

        viewModel.purchaseItem.observe(viewLifecycleOwner) {
            it ?: return@observe

            binding.googlePayButton.amount = it.amount
            binding.googlePayButton.currency = it.currency
            // The pay button title shows the currency and the amount formatted by
            // NumberFormatter.toCurrencyCents, and the Google Pay button gets the same raw amount
            // and currency.
            val buttonTitle = getString(R.string.fragment_upgrade_payment_pay_button, it.currency, NumberFormatter.toCurrencyCents(it.amount.toDouble()))
            binding.payButton.setTitle(buttonTitle)
        }

        viewModel.hasFetchedCreditCard.observe(viewLifecycleOwner) {
            it ?: return@observe

            // The description depends on hasSavedCard, which is read only once the fetch has
            // finished.
            if (it) {
                binding.payDescriptionView.text =
                    if (viewModel.hasSavedCard)
                        getString(R.string.fragment_upgrade_payment_existing_card_description)
                    else
                        getString(R.string.fragment_upgrade_payment_new_card_description)
            }
        }

        viewModel.savedCreditCard.observe(viewLifecycleOwner) {
            // A non-null saved card preselects SAVED_CARD, while null leaves the current
            // selection. postValue makes the selection observer run on a later main-loop pass.
            if (it != null) {
                viewModel.selectedCreditCard.postValue(NyxCreditCardToggleSelected.SAVED_CARD)
            }

            binding.creditCardView.savedCreditCard = it
        }

        viewModel.selectedCreditCard.observe(viewLifecycleOwner) {
            it ?: return@observe

            binding.creditCardView.selected = it

            // The card error shows only for a NEW_CARD selection that is invalid after pay was
            // pressed once. Picking the new card before any pay press shows nothing, even for an
            // empty form. isNewCardValid must already hold a value here.
            if (it == NyxCreditCardToggleSelected.NEW_CARD) {
                if (!viewModel.isNewCardValid.value!! && viewModel.hasClickedPayButton) {
                    showCreditCardError(true)
                } else {
                   showCreditCardError(false)
                }
            } else {
                showCreditCardError(false)
            }

            if (it == NyxCreditCardToggleSelected.SAVED_CARD) {
                // The card fields need no typing for a saved card, so the keyboard is closed.
                UIUtil.hideSoftKeyBoard(requireContext(), requireView())
            }
        }

        viewModel.isNewCardValid.observe(viewLifecycleOwner) {
            it ?: return@observe

            // Applies the same rule as the selection observer, this time triggered by a change in
            // validity; selectedCreditCard must already hold a value.
            val selected = viewModel.selectedCreditCard.value!!

            if (selected == NyxCreditCardToggleSelected.NEW_CARD) {
                if (!it && viewModel.hasClickedPayButton) {
                    showCreditCardError(true)
                } else {
                    showCreditCardError(false)
                }

            } else {
                showCreditCardError(false)
            }
        }

        viewModel.isFetchingPendingPayment.observe(viewLifecycleOwner){
            it ?: return@observe

            // While fetching, price and period go INVISIBLE so their space stays and the layout
            // does not jump; the loader then goes GONE again.
            binding.purchaseItemPriceView.visibility = if (it) View.INVISIBLE else View.VISIBLE
            binding.purchaseItemPeriodView.visibility = if (it) View.INVISIBLE else View.VISIBLE
            binding.purchaseItemLoadingView.visibility = if (it) View.VISIBLE else View.GONE
        }

        viewModel.pendingPayment.observe(viewLifecycleOwner) {
            it ?: return@observe

            binding.purchaseItemHeaderView.text = getString(R.string.fragment_upgrade_payment_pending_payment_title)
            // The pending amount is formatted with toCurrencyCents and replaces the header and
            // price that setupTermsViews left unset in this mode.
            binding.purchaseItemPriceView.text = getString(R.string.fragment_upgrade_payment_pending_payment_price, it.currency, NumberFormatter.toCurrencyCents(it.amount))
        }

        viewModel.pendingPaymentError.observe(viewLifecycleOwner) {
            it ?: return@observe

            // With no pending payment to pay there is nothing for this screen to do, so the
            // dialog's only action closes it and leaves the screen.
            val dialog = NyxInfoDialog
                .Builder(requireActivity() as NyxActivity, message = getString(R.string.fragment_upgrade_payment_pending_payment_not_found_modal_message))
                .type(NyxInfoDialog.NyxInfoDialogType.ERROR)
                .mode(NyxInfoDialog.NyxDialogMode.SINGLE_ACTION)
                .positiveBtnType(NyxButtonColor.STANDARD)
                .singleActionDelegate(object: NyxDialogSingleActionDelegate {
                    override fun onNyxDialogActionClicked() {
                        dismissNyxDialog()
                        popFragment()
                    }

                }).build()

            showNyxDialogCustom(dialog)
        }

        viewModel.isUpgradingIdentity.observe(viewLifecycleOwner) {
            // Only true opens the processing modal; closing it is left to the result paths.
            if (it == true) {
                showProcessingPaymentModal()
            }
        }

        viewModel.scaResponse.observe(viewLifecycleOwner) {
            it ?: return@observe

            // On SUCCESS the processing modal makes way for the success dialog. Any other status
            // needs customer authentication, so the client secret goes to paymentLauncher and the
            // flow continues in onPaymentResult.
            if (it.status == SCAResponseStatus.SUCCESS) {
                dismissNyxDialog()
                showSuccessDialog()
                setDisablePage(false)
            } else {
                paymentLauncher.confirm(ConfirmPaymentIntentParams.create(clientSecret = it.sca.clientSecret))
            }

        }

        viewModel.upgradeIdentityError.observe(viewLifecycleOwner) {
            it ?: return@observe

            // As on the other failure paths, the page is usable again for another try.
            setDisablePage(false)
            NyxErrorHandler.handleError(this, it)
        }

        // endregion

        // region Callbacks

        binding.toolbarView.setDelegate(object: NyxToolbarDelegate {
            override fun onActionPressed() {}

            override fun onBackPressed() {
                popFragment()
            }
        })

        binding.creditCardView.setDelegate(object: NyxCreditCardToggleDelegate {
            override fun onCardValid(
                isValid: Boolean,
                invalidFields: Set<CardValidCallback.Fields>
            ) {
                // The card view reports validity and the toggle choice through the view model, so
                // the observers above are the only place that reacts to them.
                viewModel.isNewCardValid.postValue(isValid)
            }

            override fun onNyxToggleSelectedChanged(selected: NyxCreditCardToggleSelected) {
                viewModel.selectedCreditCard.postValue(selected)
            }
        })

        // endregion

        setupTermsViews(paymentMode)

        // In plan mode the price line shows the monthly amount and the period line shows the full
        // plan amount per interval. In pending mode the period line is hidden and the
        // pendingPayment observer fills in the header and price.
        if (paymentMode == PaymentMode.PAYMENT_PLAN) {
            val currency = paymentPlan!!.currency
            binding.purchaseItemHeaderView.text = getString(R.string.fragment_upgrade_payment_plan_header)
            binding.purchaseItemPriceView.text = getString(R.string.fragment_upgrade_payment_plan_price, currency, NumberFormatter.toCurrency(paymentPlan.monthlyAmount))

            with(binding.purchaseItemPeriodView) {
                visibility = View.VISIBLE
                text = getPurchaseItemPeriod(NumberFormatter.toCurrencyCents(paymentPlan.amount.toDouble()), currency, paymentPlan.interval, paymentPlan.intervalCount)
            }
        } else {
            binding.purchaseItemPeriodView.visibility = View.GONE
        }

        with(binding.googlePayButton) {
            // The button launches Google Pay itself; tapping it only disables the page here, and
            // the result comes back through handleGoogleResult.
            googlePayLauncher = this@UpgradePaymentFragment.googlePayLauncher
            setDelegate(object: GoogleButtonDelegate{
                override fun onGoogleButtonClicked() {
                    setDisablePage(true)
                }

            })

        }

        binding.payButton.setOnClickListener {
            setDisablePage(true)

            // Set before handleSubmit so that an invalid new card shows its error now and on every
            // later validity or selection change.
            viewModel.hasClickedPayButton = true
            handleSubmit()
        }
    }

    // endregion

    // region Helpers

    /**
     * Stripe function
     */
    private fun handleGoogleResult(result: GooglePayPaymentMethodLauncher.Result) {
        // Completed passes the payment method id on and keeps the page disabled until the view
        // model answers. Failed and Canceled enable the page again, and Failed also shows the
        // error text, or a fallback message when it has none.
        when (result) {
            is GooglePayPaymentMethodLauncher.Result.Completed -> {

                viewModel.postUpgradeIdentity(result.paymentMethod.id)
            }
            is GooglePayPaymentMethodLauncher.Result.Failed -> {
                setDisablePage(false)

                val message = result.error.localizedMessage ?: getString(R.string.fragment_upgrade_payment_error_google_pay_modal_message)
                showNyxDialog(getString(R.string.fragment_upgrade_payment_error_google_pay_modal_title), message, NyxInfoDialog.NyxInfoDialogType.ERROR, null)
            }
            GooglePayPaymentMethodLauncher.Result.Canceled -> {
                setDisablePage(false)
                // User canceled the operation
            }
        }
    }

    /**
     * Stripe function
     */
    private fun handleOnGoogleReady(isReady: Boolean) {
        // The whole Google Pay block is removed when Google Pay cannot be used on this device.
        binding.googlePayContainerView.visibility = if (isReady) View.VISIBLE else View.GONE
    }

    /**
     * Picks the payment source. A saved card is used only when one exists and is selected.
     * Otherwise a valid new card is turned into a Stripe payment method first. Otherwise the page
     * is enabled again and the card block shakes. For example, with SAVED_CARD selected but no
     * saved card, the new-card check decides.
     */
    private fun handleSubmit() {
        val hasSavedCard = viewModel.hasSavedCard
        val selectedCard = viewModel.selectedCreditCard.value!!
        val isValidNewCard = viewModel.isNewCardValid.value!!

        if (hasSavedCard && selectedCard == NyxCreditCardToggleSelected.SAVED_CARD) {
            showProcessingPaymentModal()
            // null is passed in place of a payment method id on the saved-card path.
            viewModel.postUpgradeIdentity(null)
            return
        }

        if (isValidNewCard) {

            showProcessingPaymentModal()

            binding.creditCardView.createPaymentMethod(object : ApiResultCallback<PaymentMethod> {
                override fun onSuccess(result: PaymentMethod) {
                    // The processing modal stays open; closing it is left to the SCA response or
                    // the error observer.
                    viewModel.postUpgradeIdentity(result.id)
                }

                override fun onError(e: Exception) {
                    dismissNyxDialog()
                    setDisablePage(false)

                    val message = e.localizedMessage ?: getString(R.string.fragment_upgrade_payment_payment_failed_modal_message)
                    showNyxDialog(getString(R.string.fragment_upgrade_payment_payment_failed_modal_title), message, NyxInfoDialog.NyxInfoDialogType.ERROR, null)
                }
            })
        } else {
            setDisablePage(false)

            showCreditCardError(true)

            UIUtil.shake(binding.creditCardsContainerView, requireContext())
        }
    }

    private fun onPaymentResult(result: PaymentResult) {

            // The modal is closed and the page enabled before the branch, so every result,
            // Canceled included, leaves the screen usable.
            dismissNyxDialog()
            setDisablePage(false)

            when(result) {
                is PaymentResult.Completed -> {
                    showSuccessDialog()
                }
                is PaymentResult.Failed -> {

                    val message = result.throwable.message
                        ?: getString(R.string.fragment_upgrade_payment_error_stripe_modal_message)
                    showNyxDialog(
                        getString(R.string.fragment_upgrade_payment_error_stripe_modal_title),
                        message,
                        NyxInfoDialog.NyxInfoDialogType.ERROR,
                        null
                    )
                }
                PaymentResult.Canceled -> {
                    // Don't do anything
                }
            }
        }

    private fun setupTermsViews(paymentMode: PaymentMode) {
            // Manage terms views
            if (paymentMode == PaymentMode.PENDING_PAYMENT) {
                binding.termsButton.visibility = View.GONE
                binding.acceptTermsButton.visibility = View.GONE
                binding.termsDescriptionView.text = getString(R.string.fragment_upgrade_payment_pending_payment_description)
            } else {
                binding.termsButton.visibility = View.VISIBLE
                binding.acceptTermsButton.visibility = View.VISIBLE
                binding.termsButton.setOnClickListener {
                    // The page is disabled before the terms screen is pushed, so no payment can
                    // start from here while it is open.
                    setDisablePage(true)
                    pushFragment(TermsWebViewFragment.newInstance("https://legal.example/#tickets"))
                }

                binding.acceptTermsButton.setOnClickListener {
                    // While the page is disabled the toggle does nothing. A null value counts as
                    // not accepted, so the first tap sets it to true.
                    if (disablePage) return@setOnClickListener
                    val terms = viewModel.termsAccepted.value
                    viewModel.termsAccepted.postValue(!(terms ?: false))
                }

                val identity = viewModel.identity
                // The terms text is filled with the identity's name and contact email.
                binding.termsDescriptionView.text = getString(R.string.fragment_upgrade_payment_terms_description, identity.name, identity.contact.info.email)
            }
    }

    fun showCreditCardError(show: Boolean) {
            binding.paymentErrorView.visibility = if (show) View.VISIBLE else View.GONE
    }

    /********************/
    /** NYX INFO DIALOG */
    /********************/

    private fun showProcessingPaymentModal() {
        showNyxDialogLoading(getString(R.string.fragment_upgrade_payment_processing_payment_dialog_title), getString(R.string.fragment_upgrade_payment_processing_payment_dialog_message))
    }

    private fun showSuccessDialog() {

        // Called from asynchronous result paths that can arrive after the fragment left its
        // activity; the builder needs that activity.
        if (activity == null) return

        val dialog = NyxInfoDialog
            .Builder(requireActivity() as NyxActivity, message = getString(R.string.fragment_upgrade_payment_success_dialog_message))
            .title(getString(R.string.fragment_upgrade_payment_success_dialog_title))
            .icon(getString(R.string.icon_checked_circle))
            .iconColor(ContextCompat.getColor(requireContext(), R.color.success))
            .mode(NyxInfoDialog.NyxDialogMode.SINGLE_ACTION)
            .isPositiveBtnEnabled(false)
            .positiveBtnIcon(null)
            .singleActionDelegate(object : NyxDialogSingleActionDelegate {
                // The dismiss button posts EVENT_BUS_EVENT_MEMBERSHIP_UPGRADED on the default
                // EventBus; what happens after the upgrade is left to its subscribers.
                override fun onNyxDialogActionClicked() {
                    dismissNyxDialog()

                    EventBus.getDefault().post(
                        EventBusEvent(
                            EventBusEvents.EVENT_BUS_EVENT_MEMBERSHIP_UPGRADED,
                            null
                        )
                    )
                }

            })
            .build()



        // Stops a countdown left from an earlier success dialog before the new one starts.
        successTimer?.cancel()
        // Five-second countdown with one-second ticks while the dismiss button is disabled. The
        // button shows whole seconds left, for example 3200 ms left gives "3". When it finishes it
        // shows the OK label and becomes enabled.
        successTimer = object: CountDownTimer(5000, 1000){
            override fun onTick(millisUntilFinished: Long) {

                // The timer can outlive the fragment; without a context getString would throw, so
                // the update is skipped.
                if (this@UpgradePaymentFragment.context == null) return

                dialog.setPositiveBtnText((millisUntilFinished / 1000).toInt().toString())
            }

            override fun onFinish() {

                if (this@UpgradePaymentFragment.context == null) return

                dialog.setPositiveBtnText(getString(R.string.fragment_upgrade_payment_success_dialog_ok_button))
                dialog.enablePositiveBtn(true)

                cancel()
            }
        }

        // Closes whatever modal is open, usually the processing one, so the success dialog
        // replaces it; the timer starts only once the dialog is shown.
        dismissNyxDialog()
        showNyxDialogCustom(dialog)
        successTimer?.start()
    }

    private fun getPurchaseItemPeriod(price: String, currency: String, interval: PaymentPlanInterval, intervalCount: Int): String{
        // The when covers all four intervals. intervalCount picks the plural form and is also a
        // format argument, after currency and price. For example, MONTH with a count of 3 takes
        // the plural "monthly" string for quantity 3.
        val pluralKey = when (interval) {
            PaymentPlanInterval.YEAR -> R.plurals.payment_plan_list_item_plan_period_price_yearly
            PaymentPlanInterval.MONTH -> R.plurals.payment_plan_list_item_plan_period_price_monthly
            PaymentPlanInterval.WEEK -> R.plurals.payment_plan_list_item_plan_period_price_weekly
            PaymentPlanInterval.DAY -> R.plurals.payment_plan_list_item_plan_period_price_daily
        }

        return resources.getQuantityString(pluralKey, intervalCount, currency, price, intervalCount)
    }

    //endregion

    //region Disable page

    override var disablePage: Boolean = false

    set(disable) {
        // disablePage below reads the field just stored, so the new value applies. The pay buttons
        // come back only when the page is enabled and the terms are accepted: enabling the page
        // with the terms unaccepted keeps them off. termsAccepted must already hold a value.
        field = disable

        binding.termsButton.isEnabled = !disablePage
        binding.acceptTermsButton.isEnabled = !disablePage
        binding.creditCardView.isEnabled = !disablePage

        if (!disablePage && viewModel.termsAccepted.value!!) {
            binding.googlePayButton.isEnabled = true
            binding.payButton.isEnabled = true
        } else {
            binding.googlePayButton.isEnabled = false
            binding.payButton.isEnabled = false
        }
    }

    // endregion
}
