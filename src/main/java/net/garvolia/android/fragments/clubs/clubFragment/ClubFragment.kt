/*
 * Shows the detail page for one Identity passed in as a Parcelable argument: cover image, name,
 * address, description, membership card, a membership action row, Instagram link and media,
 * contact rows, location, settings, subscription, events and opening hours. onCreate reads the
 * argument, builds the view model for that identity and creates the events adapter; onCreateView
 * inflates the binding, and onViewCreated attaches LiveData observers that fill the views. Each
 * non-null identity value reruns populateIdentityViews, which also calls populateMembershipAction,
 * populateTable and populateInfo. Identity updates from EventBus are posted into the view model,
 * so the same observer rebuilds the page. The inherited disablePage flag is set before most pushes
 * and dialogs, and dismiss callbacks clear it again.
 */
package net.garvolia.android.fragments.clubs.clubFragment

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.squareup.picasso.Picasso

import net.garvolia.android.R
import net.garvolia.android.activities.MainActivity
import net.garvolia.android.adapters.IdentityEventsAdapter
import net.garvolia.android.adapters.interfaces.NyxClickListener
import net.garvolia.android.api.exceptions.NyxErrorHandler
import net.garvolia.android.base_view_controllers.NyxActivity
import net.garvolia.android.base_view_controllers.NyxFragment
import net.garvolia.android.databinding.FragmentClubBinding
import net.garvolia.android.entity.EventBusEvents
import net.garvolia.android.entity.SubscriptionStatus
import net.garvolia.android.entity.data.Identity
import net.garvolia.android.entity.data.TicketEvent
import net.garvolia.android.fragments.ReusableActionItem
import net.garvolia.android.fragments.ReusableActionText
import net.garvolia.android.fragments.ReusableDialogFragment
import net.garvolia.android.fragments.ReusableDialogFragmentDelegate
import net.garvolia.android.fragments.clubs.membershipFragment.MembershipFragment
import net.garvolia.android.fragments.clubs.settingsFragment.SettingsFragment
import net.garvolia.android.fragments.clubs.upgradePaymentFragment.PaymentMode
import net.garvolia.android.fragments.clubs.upgradePaymentFragment.UpgradePaymentFragment
import net.garvolia.android.fragments.clubs.upgradesFragment.UpgradesFragment
import net.garvolia.android.fragments.instagramPreview.InstagramAlbumsPreviewFragment
import net.garvolia.android.fragments.mapsFragment.MapsFragment
import net.garvolia.android.fragments.tickets.eventTicketFragment.EventTicketFragment
import net.garvolia.android.services.NyxExtensions.getParcelableAny
import net.garvolia.android.services.NyxNotificationService
import net.garvolia.android.services.SubscriptionModalType
import net.garvolia.android.services.SubscriptionService
import net.garvolia.android.services.SubscriptionServiceCallback
import net.garvolia.android.util.EventBusEvent
import net.garvolia.android.views.NyxButtonColor
import net.garvolia.android.views.NyxDialogDoubleActionDelegate
import net.garvolia.android.views.NyxInfoDialog
import net.garvolia.android.views.NyxToolbarDelegate
import net.garvolia.android.views.membership.MembershipCardButtonDelegate

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Create it through newInstance: onCreate reads ARG_IDENTITY with !! and throws if the argument
 * bundle lacks it.
 */
class ClubFragment : NyxFragment() {
    /**
     * Shared by the email and messaging alerts. Both alerts are non-cancelable, so a button press
     * is the only way to dismiss them, and every dismissal clears disablePage.
     */
    private val dialogDismissListener = DialogInterface.OnDismissListener {
        disablePage = false
    }

    /**
     * Created in onCreate rather than with the view, so the same adapter is reattached whenever
     * onViewCreated runs again. The events observer fills it.
     */
    private lateinit var eventAdapter: IdentityEventsAdapter
    /**
     * Assigned in onCreateView. Every populate method and observer goes through it, so none of
     * them may run before the view exists.
     */
    private lateinit var binding: FragmentClubBinding
    /**
     * Built in onCreate by VMClubFragmentFactory from the identity argument. ViewModelProvider
     * hands this fragment back the same instance on later creations.
     */
    lateinit var viewModel: VMClubFragment

    /**
     * Guards against double taps: a second tap while disablePage is still true returns before
     * another ticket page can be pushed.
     */
    private val listener: NyxClickListener<TicketEvent> = object : NyxClickListener<TicketEvent> {
        override fun onItemClicked(element: TicketEvent) {
            if (disablePage) return
            disablePage = true
            // Open the event ticket page
            val fragment = EventTicketFragment.newInstanceEvent(element)
            pushFragment(fragment)
        }
    }

    /**
     * Receives an Int from the Instagram media view and forwards it unchanged, together with the
     * whole media list and the identity logo URL. The !! on instagramMediaWrapper relies on the
     * media view being made visible only after the view model delivers a non-null response.
     */
    private val imagePreviewListener: NyxClickListener<Int> = object : NyxClickListener<Int> {
        override fun onItemClicked(element: Int) {
            // Begin Instagram view fragment
            val data = viewModel.instagramMediaWrapper.value!!.data
            val identity = viewModel.identity.value!!

            val fragment = InstagramAlbumsPreviewFragment.newInstance(
                data,
                element,
                identity.logo.url
            )
            pushFragment(fragment)
        }
    }

    /**
     * Updates all the views with the identity from the view model.
     *
     */
    private fun populateIdentityViews() {
        // The identity observer calls this only after a non-null check, which the !! relies on.
        val identity = viewModel.identity.value!!

        val imageURL = identity.cover.url

        // Cancelling first stops a slower load started for an earlier identity value from
        // overwriting the cover when the identity is reposted.
        Picasso.get().cancelRequest(binding.clubCoverView)
        Picasso.get().load(imageURL).into(binding.clubCoverView)

        binding.clubTitleView.text = identity.name

        val subtitleView = binding.subtitleView
        // The subtitle needs all three parts. For example, a location with an address and city but
        // a null zip hides it, and so does a missing location. The format arguments are passed in
        // the order address, zip, city.
        identity.location?.let { location ->
            if (location.address != null && location.city != null && location.zip != null) {
                subtitleView.visibility = View.VISIBLE
                subtitleView.text = getString(
                    R.string.fragment_club_location_subtitle,
                    location.address,
                    location.zip,
                    location.city
                )
            } else {
                subtitleView.visibility = View.GONE
            }
        } ?: run {
            subtitleView.visibility = View.GONE
        }

        binding.descriptionView.text = identity.description

        val membership = identity.membership

        val membershipView = binding.membershipView
        membershipView.membership = membership
        // The delegate is replaced on every repopulate, so it always captures the latest identity
        // value.
        membershipView.setDelegate(object : MembershipCardButtonDelegate {
            override fun onClick() {
                // Set in both branches. Only the cancel button of the notifications dialog clears
                // it again here; the permission redirect leaves it set.
                disablePage = true

                // Check if the user can get notifications
                val mContext = requireContext()
                // The membership page opens only when notifications are allowed. Otherwise the
                // user is first asked to enable them.
                if (NyxNotificationService.isGranted(mContext)) {
                    pushFragment(
                        MembershipFragment.newInstance(identity)
                    )
                } else {
                    // User does not have notifications enabled
                    showEnablePushMessagesDialog()
                }
            }
        })

        // Call to populate the correct membership action
        populateMembershipAction()

        // The Instagram header and the Instagram row are hidden or shown together, based only on
        // whether a handle is present.
        if (identity.instagram == null) {
            binding.headerInstagramView.visibility = View.GONE
            binding.instagramItemView.visibility = View.GONE
        } else {
            binding.headerInstagramView.visibility = View.VISIBLE
            val instagramItemView = binding.instagramItemView
            instagramItemView.visibility = View.VISIBLE
            instagramItemView.image = identity.logo.url
            // The handle is shown with a leading @. For example, the handle "club" is displayed as
            // "@club".
            instagramItemView.setTitle("@${identity.instagram}")
            instagramItemView.setValue(
                getString(
                    R.string.fragment_club_instagram_message,
                    identity.name
                )
            )
            instagramItemView.setOnClickListener {
                val instagramIntent: Intent?
                try {
                    // Builds a VIEW intent for the profile URL. startActivity throws
                    // ActivityNotFoundException when no activity can handle it, and that case
                    // becomes an error dialog instead of a crash.
                    instagramIntent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://instagram.com/_u/${identity.instagram}")
                    )
                    startActivity(instagramIntent)
                } catch (ignore: ActivityNotFoundException) {
                    // Did not find the instagram app, notify the user.
                    showInstagramIntentNotFound()
                }
            }
        }

        // Both helpers read the identity again from the view model rather than taking this local,
        // so they can also be called on their own.
        populateTable()
        populateInfo()

        // Populate the correct location
        val locationView = binding.locationView
        // With a location, the row is enabled and opens a map of it. Without one, the row is
        // disabled and shows "-".
        identity.location?.let { location ->
            locationView.setDisabled(false)
            locationView.setValue(getString(R.string.fragment_club_location_message))
            locationView.setOnClickListener {
                disablePage = true
                // Push maps fragment showing the club location
                val fragment =
                    MapsFragment.newInstance(identity.name, location, null, null, identity.logo.url)
                pushFragment(fragment)
            }
        } ?: run {
            locationView.setDisabled(true)
            locationView.setValue("-")
        }

        // The settings row is always shown and always opens SettingsFragment for the current
        // identity.
        val settingsView = binding.settingsView
        settingsView.setValue(
            getString(
                R.string.fragment_club_settings_message,
                identity.name
            )
        )
        settingsView.setOnClickListener {
            disablePage = true
            // Push new settings fragment
            val fragment = SettingsFragment.newInstance(identity)
            pushFragment(fragment)
        }

        // The subscription row is visible only while a subscription exists. With no subscription,
        // an upgrade entry may still appear through the membership action row.
        val subscriptionView = binding.subscriptionView
        if (identity.subscription == null) {
            subscriptionView.visibility = View.GONE
        } else {
            subscriptionView.visibility = View.VISIBLE
            subscriptionView.setOnClickListener {
                // Disable page
                disablePage = true
                // Push new fragment
                val fragment = UpgradesFragment.newInstance(identity)
                pushFragment(fragment)
            }
        }
    }

    /**
     * Fills the general-inquiries row from contact.info and, on tap, offers one dialog action per
     * channel that is present. populateTable does the same for contact.table.
     */
    private fun populateInfo() {
        val identity = viewModel.identity.value!!
        val email = identity.contact.info.email
        val phone = identity.contact.info.phone

        val generalInquiriesView = binding.generalInquiriesView
        // With neither channel present, the row is disabled and its click listener is removed, so
        // a listener left from an earlier identity cannot fire.
        if (email == null && phone == null) {
            generalInquiriesView.setValue("-")
            generalInquiriesView.setDisabled(true)
            generalInquiriesView.setOnClickListener(null)
        } else {
            val actionName = when {
                email != null && phone != null -> "$phone | $email"
                email != null -> email
                else -> phone
            }

            generalInquiriesView.setDisabled(false)
            generalInquiriesView.setValue(actionName)
            generalInquiriesView.setOnClickListener {
                // Cleared in onReusableActionDialogDismissed below, so the page stays locked only
                // while the dialog is open.
                this.disablePage = true

                // The items are rebuilt on every tap. The delegate compares the clicked item
                // against these exact phoneItem and emailItem values.
                val items = arrayListOf<ReusableActionItem>()
                var phoneItem: ReusableActionItem? = null
                var emailItem: ReusableActionItem? = null

                // A phone number is offered as an SMS action, not a call, which matches
                // startPhoneIntent using the sms: scheme.
                if (phone != null) {
                    // If we have a phone
                    phoneItem = ReusableActionItem(
                        getString(
                            R.string.fragment_club_membership_contact_dialog_phone,
                            phone
                        ), icon = getString(R.string.icon_sms)
                    )
                    items.add(phoneItem)
                }

                if (email != null) {
                    // If we have an email
                    emailItem = ReusableActionItem(
                        getString(
                            R.string.fragment_club_membership_contact_dialog_email,
                            email
                        ), icon = getString(R.string.icon_envelope)
                    )
                    items.add(emailItem)
                }

                val text = ReusableActionText(
                    getString(R.string.fragment_club_membership_inquiries_dialog_title),
                    getString(
                        R.string.fragment_club_membership_inquiries_dialog_message,
                        identity.name
                    )
                )

                val dialog = ReusableDialogFragment.newInstance(items, text)
                dialog.setDelegate(object : ReusableDialogFragmentDelegate {
                    override fun onReusableActionDialogItemClicked(
                        dialogInstance: ReusableDialogFragment,
                        actionInstance: ReusableActionItem
                    ) {
                        // Each item exists only when its value was non-null at populate time,
                        // which the !! relies on. An item matching neither variable does nothing.
                        if (actionInstance == phoneItem)
                            startPhoneIntent(identity.contact.info.phone!!)
                        else if (actionInstance == emailItem) {
                            startEmailIntent(identity.contact.info.email!!)
                        }
                    }

                    // Dismissal is the single place where this dialog releases disablePage,
                    // whichever action was chosen.
                    override fun onReusableActionDialogDismissed(dialogInstance: ReusableDialogFragment) {
                        this@ClubFragment.disablePage = false
                    }
                })
                showActionsDialog(dialog)
            }
        }
    }

    /**
     * Picks at most one action for the membership action row. With a subscription, the checks run
     * in this order: canceled by venue hides the row, cancelAtEnd true offers resume, PAST_DUE
     * offers payment, and anything else hides it. Without a subscription, canUpgrade true offers
     * upgrades.
     */
    private fun populateMembershipAction() {
        val identity = viewModel.identity.value!!
        val subscription = identity.subscription

        val membershipActionView = binding.membershipActionView
        subscription?.let {
            // Checked first, so a subscription canceled by the venue hides the row even if
            // cancelAtEnd is also true.
            if (subscription.canceledByVenue) {
                // Hide club actions view
                membershipActionView.visibility = View.GONE
            } else if (subscription.cancelAtEnd == true) {
                // Subscription scheduled to be canceled, user can resume at this point.

                membershipActionView.visibility = View.VISIBLE
                membershipActionView.setTitle(getString(R.string.fragment_club_membership_action_canceled_title))
                membershipActionView.setMessage(getString(R.string.fragment_club_membership_action_canceled_message))
                membershipActionView.setIcon(getString(R.string.icon_ban))
                membershipActionView.setIconColor(requireContext().getColor(R.color.danger))

                // Opens the resume modal. A confirmation calls postResumeSubscription, and the
                // isShowProgressFrag observer later clears disablePage when the request finishes.
                membershipActionView.setOnClickListener {
                    SubscriptionService.showSubscriptionModal(
                        SubscriptionModalType.RESUME,
                        this@ClubFragment,
                        subscriptionId = identity.subscription!!.id,
                        identityName = identity.name,
                        callback = object : SubscriptionServiceCallback {
                            override fun onConfirm(subscriptionId: String) {
                                viewModel.postResumeSubscription(subscriptionId)
                            }
                        }
                    )
                }
            } else if (subscription.status == SubscriptionStatus.PAST_DUE) {

                membershipActionView.visibility = View.VISIBLE
                membershipActionView.setTitle(getString(R.string.fragment_club_membership_action_past_due_title))
                membershipActionView.setMessage(getString(R.string.fragment_club_membership_action_past_due_message))
                membershipActionView.setIcon(getString(R.string.icon_info))
                membershipActionView.setIconColor(requireContext().getColor(R.color.warning))

                // Sends the user to the payment page in PENDING_PAYMENT mode for this identity,
                // passing the other two arguments as null.
                membershipActionView.setOnClickListener {
                    pushFragment(
                        UpgradePaymentFragment.newInstance(
                            paymentMode = PaymentMode.PENDING_PAYMENT,
                            identity, null, null
                        )
                    )
                }
            } else {
                // Hide club actions view
                membershipActionView.visibility = View.GONE
            }
        } ?: run {
            // canUpgrade is compared to true, so a null value hides the row just like false.
            if (identity.canUpgrade == true) {

                membershipActionView.visibility = View.VISIBLE
                membershipActionView.setTitle(getString(R.string.fragment_club_membership_action_upgrade_available_title))
                membershipActionView.setMessage(getString(R.string.fragment_club_membership_action_upgrade_available_message))
                membershipActionView.setIcon(getString(R.string.icon_double_arrow_up))
                membershipActionView.setIconColor(requireContext().getColor(R.color.success))

                membershipActionView.setOnClickListener {
                    pushFragment(UpgradesFragment.newInstance(identity))
                }
            } else {
                // Hide club actions view
                membershipActionView.visibility = View.GONE
            }
        }
    }

    /**
     * Fills the table-reservation row from contact.table with the same value format and dialog
     * flow as populateInfo, but with reservation texts in the dialog.
     */
    private fun populateTable() {
        val identity = viewModel.identity.value!!
        val phone = identity.contact.table.phone
        val email = identity.contact.table.email

        // Populate the table reservation
        val tableReservationView = binding.tableReservationView
        // With neither value present, the row shows "-" and is disabled. Unlike populateInfo, this
        // branch does not reset the click listener.
        if (phone == null && email == null) {
            tableReservationView.setValue("-")
            tableReservationView.setDisabled(true)
        } else {
            tableReservationView.setValue(
                when {
                    email != null && phone != null -> "$phone | $email"
                    email != null -> email
                    else -> phone
                }
            )
            tableReservationView.setOnClickListener {
                // Cleared again by the dismiss callback of the dialog built below.
                this.disablePage = true

                var phoneItem: ReusableActionItem? = null
                var emailItem: ReusableActionItem? = null
                val items = ArrayList<ReusableActionItem>()

                if (phone != null) {
                    // If we have a phone
                    phoneItem = ReusableActionItem(
                        getString(
                            R.string.fragment_club_membership_contact_dialog_phone,
                            phone
                        ), icon = getString(R.string.icon_sms)
                    )
                    items.add(phoneItem)
                }

                if (email != null) {
                    // If we have an email
                    emailItem = ReusableActionItem(
                        getString(
                            R.string.fragment_club_membership_contact_dialog_email,
                            email
                        ),
                        icon = getString(R.string.icon_envelope)
                    )
                    items.add(emailItem)
                }

                val text = ReusableActionText(
                    getString(R.string.fragment_club_membership_reservation_title),
                    getString(
                        R.string.fragment_club_membership_reservation_message,
                        identity.name
                    )
                )
                val dialog = ReusableDialogFragment.newInstance(items, text)
                dialog.setDelegate(object : ReusableDialogFragmentDelegate {
                    override fun onReusableActionDialogItemClicked(
                        dialogInstance: ReusableDialogFragment,
                        actionInstance: ReusableActionItem
                    ) {
                        if (actionInstance == phoneItem) {
                            // Reads the table contact again from the captured identity. Its
                            // phoneItem exists only when the same phone value was non-null.
                            startPhoneIntent(identity.contact.table.phone!!)
                        } else if (actionInstance == emailItem) {
                            startEmailIntent(identity.contact.table.email!!)
                        }
                    }

                    override fun onReusableActionDialogDismissed(dialogInstance: ReusableDialogFragment) {
                        this@ClubFragment.disablePage = false
                    }
                })
                showActionsDialog(dialog)
            }
        }
    }


    /**
     * Shown when no app can handle the mailto intent. It offers to copy the address, and
     * dismissing it clears disablePage through dialogDismissListener.
     */
    private fun showEmailAppNotFoundAlert(email: String) {
        val builder =
            AlertDialog.Builder(requireContext(), R.style.NyxAlertDialog).apply {
                setCancelable(false)
                setOnDismissListener(dialogDismissListener)
                setTitle(getString(R.string.were_sorry))
                setMessage(R.string.fragment_club_no_email_app)
                setPositiveButton(getString(R.string.copy_to_clipboard)) { _, _ ->
                    val clipboard =
                        requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // "Email" is only the clip's label; the copied text is the address itself.
                    val clip = ClipData.newPlainText("Email", email)
                    clipboard.setPrimaryClip(clip)
                }
                setNegativeButton(getString(R.string.cancel_all_caps)) { dialog, _ ->
                    dialog.dismiss()
                }
            }
        // Showing a dialog on a finishing activity can fail because its window is going away, so
        // the alert is then dropped.
        if (!requireActivity().isFinishing) {
            builder.show()
        }
    }

    /**
     * Prompts the user to enable push messages before opening the membership page.
     *
     */
    private fun showEnablePushMessagesDialog() {
        // Explains that the membership page needs notifications. The positive action opens the
        // system notification settings, and cancel clears disablePage before closing.
        val mContext = requireContext()
        val mActivity = requireActivity() as NyxActivity
        val identity: Identity = viewModel.identity.value!!

        val dialog = NyxInfoDialog.Builder(
            mActivity,
            message = getString(
                R.string.fragment_club_dialog_notifications_message,
                identity.name
            )
        )
            .title(getString(R.string.fragment_club_dialog_notifications_title))
            .icon(getString(R.string.icon_bell_slash))
            .iconColor(ContextCompat.getColor(mContext, R.color.bodyTextColor))
            .mode(NyxInfoDialog.NyxDialogMode.DOUBLE_ACTION)
            .positiveBtnIcon(getString(R.string.icon_config))
            .positiveBtnText(
                getString(
                    R.string.fragment_club_dialog_notifications_action
                )
            )
            .positiveBtnType(NyxButtonColor.SUCCESS)
            .doubleActionDelegate(object : NyxDialogDoubleActionDelegate {
                override fun onNyxDialogActionClicked() {
                    // If the user wants to enable notifications
                    dismissNyxDialog()
                    // disablePage stays true on this path. The page remains locked while the user
                    // is away in the system settings.
                    NyxNotificationService.redirectToNotificationPermissions(requireContext())
                }

                override fun onNyxDialogCancelClicked() {
                    this@ClubFragment.disablePage = false
                    dismissNyxDialog()
                }
            }).build()

        // Any Nyx dialog already on screen is dismissed first, so only this one is left showing.
        dismissNyxDialog()
        showNyxDialogCustom(dialog)
    }

    /**
     * Error dialog with no dismiss callback, shown when the Instagram intent finds no handler.
     */
    private fun showInstagramIntentNotFound() {
        val title = getString(R.string.fragment_club_dialog_instagram_title)
        val message = getString(R.string.fragment_club_dialog_instagram_message)
        showNyxDialog(title, message, NyxInfoDialog.NyxInfoDialogType.ERROR, null)
    }

    /**
     * Counterpart of showEmailAppNotFoundAlert for the sms intent. It copies the number under the
     * label "Phone Number".
     */
    private fun showMessagingAppNotFoundAlert(phone: String) {
        val builder = AlertDialog.Builder(requireContext(), R.style.NyxAlertDialog).apply {
            setCancelable(false)
            setOnDismissListener(dialogDismissListener)
            setTitle(getString(R.string.were_sorry))
            setMessage(getString(R.string.fragment_club_no_message_app))
            setPositiveButton(getString(R.string.copy_to_clipboard)) { _, _ ->
                val clipboard =
                    requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Phone Number", phone)
                clipboard.setPrimaryClip(clip)
            }
            setNegativeButton(getString(R.string.cancel_all_caps)) { dialog, _ ->
                dialog.dismiss()
            }
        }
        if (!requireActivity().isFinishing) {
            builder.show()
        }
    }

    fun startEmailIntent(email: String) {
        var emailIntent: Intent? = null
        try {
            emailIntent = Intent(Intent.ACTION_VIEW)
            emailIntent.data = Uri.parse("mailto:$email")
            startActivity(emailIntent)
        } catch (alertException: ActivityNotFoundException) {
            showEmailAppNotFoundAlert(email)
        }
    }

    /**
     * Opens a messaging app with an sms URI. For example, "123" becomes "sms:123". Both contact
     * dialogs use it for their phone action.
     */
    fun startPhoneIntent(phone: String) {
        val messageIntent: Intent?
        try {
            messageIntent = Intent(Intent.ACTION_VIEW)
            messageIntent.data = Uri.parse("sms:$phone")
            startActivity(messageIntent)
        } catch (alertException: ActivityNotFoundException) {
            showMessagingAppNotFoundAlert(phone)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration spans onCreate to onDestroy, so events also arrive while the fragment sits
        // on the back stack without a view.
        EventBus.getDefault().register(this)


        // Reads the identity written by newInstance. A missing argument throws at the !!.
        val identity = requireArguments().getParcelableAny<Identity>(ARG_IDENTITY)!!

        val application = requireActivity().application

        viewModel = ViewModelProvider(
            this,
            VMClubFragmentFactory(
                application,
                identity
            )
        )[VMClubFragment::class.java]

        val mContext = requireContext()
        // Clicks on events go to listener, which pushes the ticket page.
        eventAdapter = IdentityEventsAdapter(
            mContext,
            listener
        )
    }

    /**
     * The binding is inflated without being attached to the container. Its lifecycle owner is set
     * later, in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_club,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, which pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Runs on the main thread. Both identity events replace the identity LiveData, which
     * repopulates every view through the observer. A payload that is not an Identity throws
     * ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventBusEvent: EventBusEvent<Any>) {

        if (eventBusEvent.event == EventBusEvents.EVENT_BUS_EVENT_IDENTITY_UPDATED) {
            viewModel.identity.postValue(eventBusEvent.data as Identity)
        } else if (eventBusEvent.event == EventBusEvents.EVENT_BUS_EVENT_SUBSCRIPTION_UPDATED) {
            // Full refresh for club view when the subscription was updated.
            viewModel.identity.postValue(eventBusEvent.data as Identity)

        } else if (eventBusEvent.event == EventBusEvents.EVENT_BUS_EVENT_MEMBERSHIP_UPGRADED) {
            (activity as MainActivity?)?.dismissAllFragmentsButIdentitiesAndClub()
            // After an upgrade, the identity is reloaded from the view model instead of taken from
            // the event, and the scroll view returns to the top.
            viewModel.fetchIdentity()
            binding.scrollView.scrollTo(0, 0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lets the data-binding layout observe LiveData only while the view lifecycle is active.
        binding.lifecycleOwner = viewLifecycleOwner

        // Back pops this fragment. The toolbar action is intentionally a no-op.
        binding.toolbarView.setDelegate(object : NyxToolbarDelegate {
            override fun onBackPressed() {
                popFragment()
            }

            override fun onActionPressed() {
            }
        })


        // The events list scrolls horizontally and is not reversed.
        binding.eventListView.layoutManager = LinearLayoutManager(
            binding.eventListView.context, LinearLayoutManager.HORIZONTAL, false
        )
        binding.eventListView.adapter = eventAdapter

        // Set the click listener for the identity instagram view
        binding.instagramMediaView.delegate = imagePreviewListener

        viewModel.loading.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            binding.toolbarView.setShowLoading(it)
        }

        // true shows the progress overlay. false removes it and releases the page locked during a
        // confirmed resume.
        viewModel.isShowProgressFrag.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            if (it)
                showProgressFrag(false)
            else {
                dismissProgressFrag()
                // The confirmed resume sheet left the page disabled until the request ended.
                disablePage = false
            }
        }

        viewModel.snackbar.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            showSnackBar(it)
        }

        // Each non-null identity value, both the initial one and reposts from EventBus, rebuilds
        // the whole page.
        viewModel.identity.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            populateIdentityViews()

        }

        // Null hides the events header and list. Any list, even an empty one, shows them; for
        // example, 3 events put 3 into the heading format.
        viewModel.events.observe(viewLifecycleOwner) {

            if (it == null) {
                binding.headerEventsView.visibility = View.GONE
                binding.eventListView.visibility = View.GONE
            } else {
                binding.headerEventsView.visibility = View.VISIBLE
                binding.headerEventsView.text =
                    getString(R.string.fragment_club_events_heading, it.size)

                binding.eventListView.visibility = View.VISIBLE
                eventAdapter.submitList(it)
            }
        }

        // The whole opening-hours block is hidden when there is no wrapper or it has no hours at
        // all. Otherwise today's view gets wrapper.today and the weekdays view gets the full
        // wrapper.
        viewModel.openingHours.observe(viewLifecycleOwner) { wrapper ->

            if (wrapper == null || !wrapper.hasAnyOpeningHours()) {
                binding.headerOpeningHoursView.visibility = View.GONE
                binding.headerTonightView.visibility = View.GONE
                binding.todayView.visibility = View.GONE
                binding.headerWeekdaysView.visibility = View.GONE
                binding.weekdaysView.visibility = View.GONE
            } else {
                binding.headerOpeningHoursView.visibility = View.VISIBLE
                binding.headerTonightView.visibility = View.VISIBLE
                binding.headerWeekdaysView.visibility = View.VISIBLE

                binding.todayView.visibility = View.VISIBLE
                binding.todayView.wrapper = wrapper.today

                binding.weekdaysView.visibility = View.VISIBLE
                binding.weekdaysView.wrapper = wrapper
            }
        }

        // The media view is shown only once a response arrives, and hidden again by the error
        // observer below.
        viewModel.instagramMediaWrapper.observe(viewLifecycleOwner) { response ->
            if (response == null) return@observe

            binding.instagramMediaView.apply {
                visibility = View.VISIBLE
                setList(response.data)
            }
        }

        viewModel.instagramMediaError.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            binding.instagramMediaView.visibility = View.GONE
        }

        // Forwards a view-model dialog, including its dismiss callback, to the inherited
        // showNyxDialog.
        viewModel.dialog.observe(viewLifecycleOwner) { dialog ->
            if (dialog == null) return@observe
            showNyxDialog(dialog.title, dialog.message, dialog.type, dialog.dismissCallback)
        }

        // Errors from the view model go to NyxErrorHandler, which receives this fragment.
        viewModel.error.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            NyxErrorHandler.handleError(this@ClubFragment, it)
        }
    }

    companion object {
        private const val ARG_IDENTITY = "ARG_IDENTITY"

        /**
         * Stores the identity as a Parcelable under ARG_IDENTITY, the key onCreate reads back.
         */
        fun newInstance(identity: Identity): ClubFragment {
            return ClubFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_IDENTITY, identity)
                }
            }
        }
    }
}
