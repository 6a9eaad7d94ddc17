/*
 * Shows the user's saved payment card in a full-screen bottom sheet, lets them delete it by
 * swiping left, and adds or replaces it from a Stripe card input. The view model's LiveData drive
 * the UI: progress, refresh, saved-card fetch state, submit button state, SCA outcome and errors,
 * each handled by an observer set up in onViewCreated. Submitting creates a Stripe PaymentMethod,
 * sends its id to viewModel.updateCreditCard, and then reacts to the sca value. That value either
 * reports success directly or confirms a setup intent through the PaymentLauncher, whose result
 * comes back in onPaymentResult. EventBus registration spans onCreate to onDestroy, so a
 * dismiss-profile event can close the sheet while it exists.
 */
package net.garvolia.android.fragments.profile.paymentMethodFragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.viewModels
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentConfiguration
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.payments.paymentlauncher.PaymentLauncher
import com.stripe.android.payments.paymentlauncher.PaymentResult
import com.stripe.android.view.CardValidCallback
import me.dorvilix.swipeactionview.SwipeActionView
import me.dorvilix.swipeactionview.SwipeGestureListener
import net.garvolia.android.R
import net.garvolia.android.api.exceptions.NyxErrorHandler
import net.garvolia.android.base_view_controllers.NyxBottomSheetDialogFragment
import net.garvolia.android.databinding.FragmentPaymentMethodBinding
import net.garvolia.android.entity.EventBusEvents
import net.garvolia.android.entity.SCAStatus
import net.garvolia.android.entity.data.PaymentMethodRequest
import net.garvolia.android.entity.ui.NyxVisibility
import net.garvolia.android.entity.ui.UIEntry
import net.garvolia.android.fragments.ReusableActionItem
import net.garvolia.android.fragments.ReusableActionText
import net.garvolia.android.fragments.ReusableDialogFragment
import net.garvolia.android.fragments.ReusableDialogFragmentDelegate
import net.garvolia.android.util.EventBusEvent
import net.garvolia.android.views.NyxIconViewModel
import net.garvolia.android.views.NyxInfoDialog
import net.garvolia.android.views.NyxStripeCardDelegate
import net.garvolia.android.views.NyxToolbarDelegate
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PaymentMethodFragment : NyxBottomSheetDialogFragment() {

    // region properties

    @JvmName("changeDelegate") fun setDelegate(delegate: PaymentMethodFragmentDelegate?) { this.delegate = delegate }
    /**
     * Told through onDismissed whenever the sheet is dismissed; may be null, in which case nothing
     * is notified.
     */
    var delegate: PaymentMethodFragmentDelegate? = null

    /**
     * Scoped to this fragment by viewModels(), so its state, including isShowingConfirmDelete and
     * the submit state, survives configuration changes while the fragment's views are recreated.
     */
    internal val viewModel: VMPaymentMethodFragment by viewModels()

    override val isFullScreen = true

    /**
     * Assigned in onCreate; handleSCAAuthentication uses it, so confirming before onCreate would
     * throw for an uninitialized lateinit property.
     */
    private lateinit var paymentLauncher: PaymentLauncher

    /**
     * Assigned in onCreateView and read by every observer and listener set in onViewCreated and by
     * the Stripe callbacks.
     */
    private lateinit var binding: FragmentPaymentMethodBinding

    // endregion

    // region lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with the unregister in onDestroy; @Subscribe methods on this instance receive
        // events only between the two calls.
        EventBus.getDefault().register(this)

        // Created in onCreate because the launcher registers for activity results, which the
        // Activity Result API requires before the fragment starts; every confirm result is routed
        // to onPaymentResult.
        paymentLauncher = PaymentLauncher.create(this, PaymentConfiguration.getInstance(requireContext()).publishableKey, null) { result ->
            onPaymentResult(result)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPaymentMethodBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)

        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The delegate is notified before the superclass handles the dismissal.
        delegate?.onDismissed()

        super.onDismiss(dialog)
    }

    // endregion

    // region event bus

    @Suppress("UNUSED_PARAMETER", "unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventBusEvent: EventBusEvent<Any?>) {
        // Only the dismiss-profile event is acted on; any other event posted on the bus is ignored
        // here.
        when (eventBusEvent.event) {
            EventBusEvents.EVENT_BUS_EVENT_DISMISS_PROFILE_FRAGMENTS -> {
                dismiss()
            }
        }
    }

    // endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null emissions are skipped; the progress overlay is shown non-cancellable, so it stays
        // until code dismisses it.
        viewModel.showProgressFrag.observe(viewLifecycleOwner) {
            it?.let {
                if (it) {
                    showProgressFrag(cancellable = false)
                } else {
                    dismissProgressFrag()
                }
            }
        }

        viewModel.isRefreshing.observe(viewLifecycleOwner) {
            it?.let {
                binding.swipeToRefreshView.isRefreshing = it
            }
        }

        // While a fetch runs every other card view is hidden; when it ends only the loader is
        // hidden, leaving the savedCard and savedCardError observers to decide what becomes
        // visible.
        viewModel.isFetchingSavedCard.observe(viewLifecycleOwner) {
            it?.let {
                if (it) {
                    binding.currentCardLoadingView.visibility = View.VISIBLE
                    binding.currentCardErrorView.visibility = View.GONE
                    binding.currentCardSwipeView.visibility = View.INVISIBLE
                    binding.currentCardMessageView.visibility = View.GONE
                    binding.noCardMessageView.visibility = View.GONE
                } else {
                    binding.currentCardLoadingView.visibility = View.GONE
                }
            }
        }

        // INVISIBLE keeps the swipe view's layout space while the error view is shown in its
        // place.
        viewModel.savedCardError.observe(viewLifecycleOwner) {
            it?.let {
                binding.currentCardSwipeView.visibility = View.INVISIBLE
                binding.currentCardErrorView.visibility = View.VISIBLE
            }
        }

        // A null value means no saved card. The non-null branch does not hide noCardMessageView;
        // it relies on a fetch having started, which hides it first.
        viewModel.savedCard.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.currentCardSwipeView.visibility = View.VISIBLE

                binding.currentCardView.apply {
                    cardType = it.type
                    last4 = it.last4
                    setExpire(it.expireMonth, it.expireYear)
                }

                binding.currentCardMessageView.visibility = View.VISIBLE
            } else {
                binding.currentCardSwipeView.visibility = View.INVISIBLE
                binding.noCardMessageView.visibility = View.VISIBLE
            }
        }

        // WORKING and WAITING_FOR_CARD_DETAILS remove the click listener so the button does
        // nothing; any other state, READY in this file, restores the background and wires
        // submission.
        viewModel.submitButtonState.observe(viewLifecycleOwner) { state ->
            if (state == null) return@observe

            when (state) {
                PaymentSubmitButtonState.WORKING -> {
                    binding.submitButton.apply {
                        setBackgroundColor(context.getColor(R.color.secondaryBackgroundColor))
                        setOnClickListener(null)
                    }
                    binding.submitIconView.setModel(NyxIconViewModel(visibility = UIEntry(NyxVisibility.GONE)))
                    binding.submitTextView.apply {
                        text = context.getString(R.string.fragment_payment_method_submit_button_working)
                        setTextColor(context.getColor(R.color.bodyTextColor))
                    }
                }
                PaymentSubmitButtonState.WAITING_FOR_CARD_DETAILS -> {
                    binding.submitButton.apply {
                        setBackgroundColor(context.getColor(R.color.secondaryBackgroundColor))
                        setOnClickListener(null)
                    }
                    binding.submitIconView.setModel(NyxIconViewModel(visibility = UIEntry(NyxVisibility.GONE)))
                    binding.submitTextView.apply {
                        text = context.getString(R.string.fragment_payment_method_submit_button_waiting)
                        setTextColor(context.getColor(R.color.bodyTextColor))
                    }
                }
                else -> {
                    binding.submitButton.apply {
                        background = AppCompatResources.getDrawable(context, R.drawable.payment_submit_button_bg)
                        // postValue applies WORKING later on the main thread, so the observer
                        // disables the button after this click has already started
                        // createPaymentMethod.
                        setOnClickListener {
                            showProgressFrag(cancellable = false)
                            viewModel.submitButtonState.postValue(PaymentSubmitButtonState.WORKING)
                            createPaymentMethod()
                        }
                    }
                    binding.submitIconView.setModel(NyxIconViewModel(visibility = UIEntry(NyxVisibility.VISIBLE)))
                    binding.submitTextView.apply {
                        text = context.getString(R.string.fragment_payment_method_submit_button_add)
                        setTextColor(context.getColor(R.color.primaryBackgroundColor))
                    }
                }
            }
        }

        // A null SCA value is treated like SUCCEEDED; any other status is passed on as a client
        // secret to authenticate through Stripe.
        viewModel.sca.observe(viewLifecycleOwner) { sca ->
            if (sca != null) {
                if (sca.status == SCAStatus.SUCCEEDED) {
                    handleCardUpdatedSuccessfully()
                } else {
                    handleSCAAuthentication(sca.clientSecret)
                }
            } else {
                handleCardUpdatedSuccessfully()
            }
        }

        viewModel.newCardError.observe(viewLifecycleOwner) {
            if (it == null) return@observe

            // Error display is left entirely to NyxErrorHandler with this fragment as host.
            NyxErrorHandler.handleError(this, it)
        }

        // The back action closes the sheet; the toolbar action button is deliberately inert here.
        binding.toolbarView.setDelegate(object : NyxToolbarDelegate {
            override fun onBackPressed() {
                dismiss()
            }

            override fun onActionPressed() {
                // No action
            }
        })

        // Pull-to-refresh refetches the saved card; the spinner is stopped by the isRefreshing
        // observer, not here.
        binding.swipeToRefreshView.setOnRefreshListener { viewModel.fetchCreditCard() }

        binding.currentCardSwipeView.setSwipeGestureListener(object : SwipeGestureListener {
            override fun onSwipedLeft(swipeActionView: SwipeActionView): Boolean {
                // The flag lives in the view model and is reset only when the confirmation dialog
                // is dismissed, so repeated left swipes open at most one dialog.
                if (!viewModel.isShowingConfirmDelete) {
                    viewModel.isShowingConfirmDelete = true
                    showConfirmDeleteSavedCardDialog()
                }

                return true
            }

            override fun onSwipedRight(swipeActionView: SwipeActionView): Boolean {
                return false
            }
        })

        binding.newCardView.setDelegate(object : NyxStripeCardDelegate {
            override fun onCardInput(isComplete: Boolean, invalidFields: Set<CardValidCallback.Fields>) {
                // State is posted only when it differs, so each keystroke in a complete card does
                // not repost READY. The check reads value, which does not yet include a postValue
                // still pending.
                when {
                    isComplete && viewModel.submitButtonState.value != PaymentSubmitButtonState.READY -> viewModel.submitButtonState.postValue(
                        PaymentSubmitButtonState.READY
                    )
                    !isComplete && viewModel.submitButtonState.value != PaymentSubmitButtonState.WAITING_FOR_CARD_DETAILS -> viewModel.submitButtonState.postValue(
                        PaymentSubmitButtonState.WAITING_FOR_CARD_DETAILS
                    )
                }
            }
        })
    }

    /**
     * Every failure path restores READY, re-enables the page, hides progress and shows an error
     * modal, leaving the form ready for another attempt.
     */
    private fun createPaymentMethod() {
        binding.newCardView.createPaymentMethod(object : ApiResultCallback<PaymentMethod> {
            override fun onSuccess(result: PaymentMethod) {
                // A PaymentMethod without an id cannot be sent to the server, so it takes the same
                // path as an error.
                if (result.id == null) {
                    viewModel.submitButtonState.postValue(PaymentSubmitButtonState.READY)
                    setDisablePage(disable = false)
                    dismissProgressFrag()
                    showPaymentMethodFailedModal(getString(R.string.fragment_payment_method_modal_create_payment_method_error_message))
                    return
                }

                // The non-null assertion relies on the null check just above.
                viewModel.updateCreditCard(PaymentMethodRequest(result.id!!))
            }

            override fun onError(e: Exception) {
                viewModel.submitButtonState.postValue(PaymentSubmitButtonState.READY)
                setDisablePage(disable = false)
                dismissProgressFrag()
                showPaymentMethodFailedModal(e.localizedMessage ?: getString(R.string.fragment_payment_method_modal_create_payment_method_error_message))
            }
        })
    }

    /**
     * The message is chosen before the refetch: if a card was already saved it reports an update,
     * otherwise an addition. For example, with savedCard null the "added" message is shown.
     */
    private fun handleCardUpdatedSuccessfully() {
        binding.newCardView.clear()
        dismissProgressFrag()

        showNyxDialog(
            title = getString(R.string.fragment_payment_method_modal_card_added_success),
            message = if (viewModel.savedCard.value != null) getString(R.string.fragment_payment_method_modal_card_updated_success_message) else getString(R.string.fragment_payment_method_modal_card_added_success_message),
            type = NyxInfoDialog.NyxInfoDialogType.SUCCESS,
            null
        )

        viewModel.fetchCreditCard()
    }

    /**
     * Rebuilds card params from the input view and confirms them against the setup intent's client
     * secret; if the input no longer yields a card, the form is reset to READY and an SCA failure
     * dialog is shown instead.
     */
    private fun handleSCAAuthentication(clientSecret: String) {
        val params = binding.newCardView.getPaymentMethodCard()?.let { PaymentMethodCreateParams.create(it, null, null) }
        if (params != null) {
            val confirmParams = ConfirmSetupIntentParams.create(params, clientSecret)
            paymentLauncher.confirm(confirmParams)
        } else {
            viewModel.submitButtonState.postValue(PaymentSubmitButtonState.READY)
            dismissProgressFrag()
            setDisablePage(disable = false)

            showCardConfirmationFailed(getString(R.string.fragment_payment_method_modal_sca_failed_message))
        }
    }

    /**
     * READY is posted for every outcome. Completed is treated as success, Canceled only hides
     * progress, and Failed shows the throwable's message or a fallback string.
     */
    private fun onPaymentResult(paymentResult: PaymentResult) {
        viewModel.submitButtonState.postValue(PaymentSubmitButtonState.READY)
        if (paymentResult is PaymentResult.Completed) {
            handleCardUpdatedSuccessfully()
        } else if (paymentResult is PaymentResult.Canceled) {
            dismissProgressFrag()
        } else if (paymentResult is PaymentResult.Failed) {
            dismissProgressFrag()
            showCardConfirmationFailed(paymentResult.throwable.message ?: getString(R.string.fragment_payment_method_modal_sca_failed_message))
        }
    }

    private fun showPaymentMethodFailedModal(message: String) {
        showNyxDialog(
            title = getString(R.string.fragment_payment_method_modal_create_payment_method_error_title),
            message = message,
            type = NyxInfoDialog.NyxInfoDialogType.ERROR,
            null
        )
    }

    private fun showCardConfirmationFailed(message: String) {
        showNyxDialog(
            title = getString(R.string.fragment_payment_method_modal_sca_failed_title),
            message = message,
            type = NyxInfoDialog.NyxInfoDialogType.ERROR,
            null
        )
    }

    /**
     * Builds a one-action confirmation dialog; deletion starts only when the clicked item is the
     * delete item, and dismissal always clears the view model's guard flag.
     */
    private fun showConfirmDeleteSavedCardDialog() {
        val text = ReusableActionText(
            title = getString(R.string.fragment_payment_method_dialog_delete_title),
            text = getString(R.string.fragment_payment_method_dialog_delete_message)
        )

        val deleteItem = ReusableActionItem(
            title = getString(R.string.fragment_payment_method_dialog_delete_action),
            color = requireContext().getColor(R.color.danger),
            icon = getString(R.string.icon_trash)
        )

        val deleteDelegate = object : ReusableDialogFragmentDelegate {

            override fun onReusableActionDialogDismissed(dialogInstance: ReusableDialogFragment) {
                viewModel.isShowingConfirmDelete = false
            }

            override fun onReusableActionDialogItemClicked(dialogInstance: ReusableDialogFragment, actionInstance: ReusableActionItem) {
                if (actionInstance == deleteItem) {
                    viewModel.deleteSavedCard()
                }
            }
        }

        val reusableDialog = ReusableDialogFragment.newInstance(deleteItem, text)
        reusableDialog.setDelegate(deleteDelegate)

        showActionsDialog(reusableDialog)
    }

    companion object {

        /**
         * Takes no arguments, so the sheet carries no arguments bundle and gets all its state from
         * its view model.
         */
        fun newInstance(): PaymentMethodFragment {
            return PaymentMethodFragment()
        }
    }
}
