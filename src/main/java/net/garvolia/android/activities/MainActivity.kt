/*
 * Hosts the main screen, which has three bottom-bar tabs, each with its own fragment stack run by
 * a FragNavController, plus a profile dialog found by tag. Incoming intents carry a message id, a
 * ticket link or a TikTok or Instagram auth result, and handleIntent routes each one. A message or
 * ticket intent switches tabs and rebuilds that stack. An auth result is handed to the profile
 * dialog. currentlyOpened and the bottom-bar selection listener have to stay in step with the
 * controller's current tab, because each handler checks currentlyOpened before switching.
 * Fragments navigate through the FragmentNavigation overrides, and EventBus carries the
 * tab-selected, dismiss-profile and logout events.
 */
package net.garvolia.android.activities

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.snackbar.Snackbar
import com.ncapdevi.fragnav.FragNavController
import com.ncapdevi.fragnav.FragNavTransactionOptions
import net.garvolia.android.R
import net.garvolia.android.base_view_controllers.NyxActivity
import net.garvolia.android.base_view_controllers.NyxFragment
import net.garvolia.android.databinding.ActivityMainBinding
import net.garvolia.android.entity.EventBusEvents
import net.garvolia.android.entity.data.InstagramCodeAndVerifier
import net.garvolia.android.entity.data.LinkInstagramBody
import net.garvolia.android.entity.data.LinkTikTokBody
import net.garvolia.android.entity.data.NyxTicketLink
import net.garvolia.android.entity.data.TikTokAuthResponse
import net.garvolia.android.entity.data.TikTokCodeAndVerifier
import net.garvolia.android.fragments.clubs.identitiesFragment.IdentitiesFragment
import net.garvolia.android.fragments.news.messageFragment.MessageFragment
import net.garvolia.android.fragments.news.newsFragment.NewsFragment
import net.garvolia.android.fragments.profile.profileFragment.ProfileFragment
import net.garvolia.android.fragments.tickets.eventTicketFragment.EventTicketFragment
import net.garvolia.android.fragments.tickets.eventTicketsFragment.EventTicketsFragment
import net.garvolia.android.services.BlurService
import net.garvolia.android.services.NyxNotificationService
import net.garvolia.android.services.NyxTikTokService
import net.garvolia.android.util.EventBusEvent
import net.garvolia.android.util.SizeCalculator
import net.garvolia.android.views.NyxInfoDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : NyxActivity(), FragNavController.RootFragmentListener, FragmentNavigation {
    lateinit var binding: ActivityMainBinding

    /**
     * Only the code from the Instagram result is forwarded. If a profile dialog with the tag is
     * already showing, it links the account itself; otherwise a new dialog is shown that carries
     * the body.
     */
    private fun handleInstagramIntent(instagramAuthResponse: LinkInstagramBody) {
        supportFragmentManager.findFragmentByTag(PROFILE_FRAGMENT_NAME)?.let {
            (it as ProfileFragment).linkInstagram(instagramAuthResponse)
        } ?: run {
            ProfileFragment.newInstanceInstagram(instagramAuthResponse).show(supportFragmentManager, PROFILE_FRAGMENT_NAME)
        }
    }

    /**
     * Each typed extra is read with the class-checked getParcelableExtra on API 33 and newer, and
     * with the deprecated form plus a safe cast below that, so an extra of the wrong type becomes
     * null. When several extras are present, only the first in the order message, ticket, TikTok,
     * Instagram is handled.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent == null) return
        val notificationId = intent.getStringExtra(ARG_MESSAGE_NOTIFICATION_ID)
        val eventLink = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(ARG_TICKETS_EVENT_LINK, NyxTicketLink::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(ARG_TICKETS_EVENT_LINK) as? NyxTicketLink
        }

        val tiktok = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(ARG_TIKTOK_CODE_AND_VERIFIER, TikTokAuthResponse::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(ARG_TIKTOK_CODE_AND_VERIFIER) as? TikTokAuthResponse
        }

        val instagram = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(ARG_INSTAGRAM_CODE_AND_VERIFIER, InstagramCodeAndVerifier::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(ARG_INSTAGRAM_CODE_AND_VERIFIER) as? InstagramCodeAndVerifier
        }

        if (notificationId != null) {
            handleMessageIntent(notificationId)
        } else if (eventLink != null) {
            handleTicketIntent(eventLink)
        } else if (tiktok != null) {
            // A TikTok result without both code and verifier counts as a failed login, and its
            // errorDescription is shown instead.
            if (tiktok.code != null && tiktok.verifier != null) {
                handleTiktokIntent(TikTokCodeAndVerifier(tiktok.code, tiktok.verifier))
            } else {
                NyxTikTokService.showErrorDialog(this, tiktok.errorDescription)
            }
        } else if (instagram != null) {
            if (instagram.code != null && instagram.verifier != null) {
                handleInstagramIntent(LinkInstagramBody(instagram.code))
            } else {
                showNyxDialog(
                    getString(R.string.fragment_profile_dialog_instagram_error_header),
                    getString(R.string.fragment_profile_dialog_instagram_error_message),
                    NyxInfoDialog.NyxInfoDialogType.ERROR,
                    null
                )
            }
        }
    }

    /**
     * Setting selectedItemId runs the item-selected listener when that item isn't already
     * selected, which updates currentlyOpened and posts the tab-selected event.
     */
    private fun handleMessageIntent(messageId: String) {
        if (currentlyOpened != R.id.navigation_messages) {
            fragNavController.switchTab(MESSAGE_TAB_INDEX)
            binding.activityMainBottomBar.selectedItemId = R.id.navigation_messages
        }
        // Any stack deeper than its root is cut back first, so a new message always sits directly
        // on the root. For example, [News, Message A] becomes [News, Message B] rather than [News,
        // Message A, Message B].
        if (fragNavController.getStack(MESSAGE_TAB_INDEX)!!.size > 1) {
            fragNavController.clearStack(MESSAGE_TAB_INDEX)
        }
        val stack = fragNavController.getStack(MESSAGE_TAB_INDEX)!!
        // The root of the message tab is built by getRootFragment as a NewsFragment, so the cast
        // holds for that index.
        val rootFragment = stack[0]
        MessageFragment.newInstance(messageId, null).apply {
            delegate = (rootFragment as NewsFragment)
        }.also {
            // Open profile dialogs are asked to close before the push, so the pushed message is
            // not left behind a dialog.
            EventBus.getDefault().post(EventBusEvent(EventBusEvents.EVENT_BUS_EVENT_DISMISS_PROFILE_FRAGMENTS, null))
            fragNavController.pushFragment(it)
        }
    }

    private fun handleTicketIntent(eventLink: NyxTicketLink) {
        // Follows the same steps as handleMessageIntent: select the tab, cut the stack back to its
        // root, dismiss profile dialogs, then push the ticket screen.
        if (currentlyOpened != R.id.navigation_tickets) {
            fragNavController.switchTab(TICKETS_TAB_INDEX)
            binding.activityMainBottomBar.selectedItemId = R.id.navigation_tickets
        }
        if (fragNavController.getStack(TICKETS_TAB_INDEX)!!.size > 1) {
            fragNavController.clearStack(TICKETS_TAB_INDEX)
        }
        EventBus.getDefault().post(EventBusEvent(EventBusEvents.EVENT_BUS_EVENT_DISMISS_PROFILE_FRAGMENTS, null))
        fragNavController.pushFragment(EventTicketFragment.newInstanceTicketLink(eventLink))
    }

    private fun handleTiktokIntent(tiktokAuthResponse: TikTokCodeAndVerifier) {
        val linkTikTokBody = LinkTikTokBody(
            code = tiktokAuthResponse.code,
            codeVerifier = tiktokAuthResponse.verifier
        )
        supportFragmentManager.findFragmentByTag(PROFILE_FRAGMENT_NAME)?.let {
            (it as ProfileFragment).linkTikTok(linkTikTokBody)
        } ?: run {
            ProfileFragment.newInstanceTiktok(linkTikTokBody).show(supportFragmentManager, PROFILE_FRAGMENT_NAME)
        }
    }

    /**
     * Reselecting the active tab clears its stack back to the root using the slide animations.
     * Selecting a different tab goes through mOnNavigationItemSelectedListener.
     */
    private fun setupBottomBar() {
        binding.activityMainBottomBar.apply {
            setOnItemReselectedListener {
                fragNavController.clearStack(mTransactionOptions)
            }

            setOnItemSelectedListener(mOnNavigationItemSelectedListener)

            labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_UNLABELED
            itemIconSize = SizeCalculator.getDpToPx(30)
        }

        // restoredState has to be set before this runs. The controller starts on the clubs tab, or
        // rebuilds its stacks from the bundle that onSaveInstanceState filled.
        fragNavController.apply {
            rootFragmentListener = this@MainActivity
            initialize(CLUBS_TAB_INDEX, restoredState)
        }
    }

    /**
     * GONE rather than INVISIBLE, so the container can take the bar's space while it is hidden.
     */
    var isBottomBarVisible = true
        set(value) {
            field = value
            binding.activityMainBottomBar.visibility = if (field) View.VISIBLE else View.GONE
        }

    /**
     * Must match the three tab indices that getRootFragment accepts.
     */
    override val numberOfRootFragments = 3

    // Hide strategy 2: detach on navigate, hide on tab switch
    private val fragNavController: FragNavController =
        FragNavController(supportFragmentManager, R.id.activity_main_container).apply {
            fragmentHideStrategy = 2
        }

    /**
     * Holds the menu item id of the selected tab. It starts at 0, which matches no item, so the
     * first selection or intent always counts as a change.
     */
    private var currentlyOpened = 0

    private var restoredState: Bundle? = null

    private val mTransactionOptions: FragNavTransactionOptions = FragNavTransactionOptions.newBuilder()
        .customAnimations(
            R.anim.slide_in_from_right,
            R.anim.slide_out_to_left,
            R.anim.slide_in_from_left,
            R.anim.slide_out_to_right
        )
        .build()

    /**
     * Returns the current tab's stack to its root fragment.
     */
    fun clearStack() {
        fragNavController.clearStack(mTransactionOptions)
    }

    /**
     * Keeps only the bottom two fragments, using the clubs stack's size. For a size of 5, three
     * are popped and two remain.
     */
    fun dismissAllFragmentsButIdentitiesAndClub() {
        fragNavController.getStack(CLUBS_TAB_INDEX)?.size?.let {
            fragNavController.popFragments(it - 2)
        }
    }

    /**
     * The controller calls this when it needs the root of a tab. Any index outside the three tabs
     * is a programming error and throws.
     */
    override fun getRootFragment(index: Int): Fragment = when (index) {
        CLUBS_TAB_INDEX -> IdentitiesFragment.newInstance()
        MESSAGE_TAB_INDEX -> NewsFragment()
        TICKETS_TAB_INDEX -> EventTicketsFragment()
        else -> throw IllegalStateException("Bottom bar index not allowed, has to be a known index")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Paired with the unregister in onDestroy, so events are delivered only while this
        // activity exists.
        EventBus.getDefault().register(this)

        // The callback property is created during construction, so it already exists here even
        // though it is declared further down.
        onBackPressedDispatcher.addCallback(onBackPressedCallback)

        restoredState = savedInstanceState
        setupBottomBar()
        // After recreation the launching intent is still attached, so handling it again would
        // repeat the navigation. It is handled only on a fresh start or in onNewIntent.
        if (savedInstanceState == null) {
            handleIntent(intent)
        }
        NyxNotificationService.askNotificationPermissionIfNeeded(this, notificationLauncher)
    }

    /**
     * Registered as a property initializer so that registration happens before the activity is
     * started, as the result API requires.
     */
    private val notificationLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        // The permission result is not used here
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Runs on the main thread because finish touches the activity. Every event other than logout
     * is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventBusEvent: EventBusEvent<Any>) {
        when (eventBusEvent.event) {
            EventBusEvents.EVENT_BUS_EVENT_LOGGED_OUT -> {
                finish()
            }
        }
    }

    /**
     * A new intent delivered to the running activity is routed through the same handling as the
     * launch intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()

        NyxNotificationService.checkAndNotifyIfNotificationsIsGranted(this)
    }

    /**
     * Back does nothing while disableBackNavigation is set. Otherwise it pops within the current
     * tab. At a tab root it returns to the clubs tab, and at the clubs root it finishes the
     * activity.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (disableBackNavigation) {
                return
            }

            if (fragNavController.isRootFragment) {
                if (fragNavController.currentStackIndex != CLUBS_TAB_INDEX) {
                    fragNavController.switchTab(CLUBS_TAB_INDEX)
                    // Updates the bar to match the manual tab switch; the listener then stores the
                    // clubs item in currentlyOpened.
                    binding.activityMainBottomBar.selectedItemId = R.id.navigation_my_clubs
                } else {
                    finish()
                }
            } else {
                fragNavController.popFragment(mTransactionOptions)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The saved stacks come back through restoredState in onCreate.
        fragNavController.onSaveInstanceState(outState)
    }

    /**
     * The guard on currentlyOpened keeps a repeated selection of the same item from switching tabs
     * or posting the event again. Any unknown item id falls back to the clubs tab. Returning true
     * tells the bar to show the item as selected.
     */
    private val mOnNavigationItemSelectedListener = NavigationBarView.OnItemSelectedListener { item ->
        if (item.itemId != currentlyOpened) {
            currentlyOpened = item.itemId

            val index = when (item.itemId) {
                R.id.navigation_messages -> MESSAGE_TAB_INDEX
                R.id.navigation_tickets -> TICKETS_TAB_INDEX
                else -> CLUBS_TAB_INDEX
            }

            fragNavController.switchTab(index)

            val event = EventBusEvent(
                EventBusEvents.EVENT_BUS_EVENT_TAB_SELECTED,
                index
            )
            EventBus.getDefault().post(event)
        }
        true
    }

    /**
     * Shows the profile dialog only if none with this tag is already attached, so repeated calls
     * do not stack dialogs.
     */
    fun openProfileFragment() {
        supportFragmentManager.findFragmentByTag(PROFILE_FRAGMENT_NAME) ?: run {
            ProfileFragment.newInstance().show(supportFragmentManager, PROFILE_FRAGMENT_NAME)
        }
    }

    /**
     * Popping is skipped at a tab root, so a fragment calling this cannot empty its stack.
     */
    override fun popFragment() {
        if (!fragNavController.isRootFragment) {
            fragNavController.popFragment(mTransactionOptions)
        }
    }

    override fun pushFragment(fragment: NyxFragment) {
        fragNavController.pushFragment(fragment, mTransactionOptions)
    }

    /**
     * Blurs or unblurs the whole activity view, but only when BlurService.canBlur allows it;
     * otherwise the call has no effect.
     */
    fun showBlurred(show: Boolean) {
        if (BlurService.canBlur()) {
            if (show) {
                binding.root.setRenderEffect(BlurService.getBlurEffect())
            } else {
                binding.root.setRenderEffect(null)
            }
        }
    }

    /**
     * Skipped while the activity is finishing or destroyed. The anchor places the snackbar above
     * the bottom navigation border instead of over the bar.
     */
    override fun showSnackBar(message: String) {
        if (!isDestroyed && !isFinishing) {
            snackBar = Snackbar.make(binding.activityMainContainer, message, Snackbar.LENGTH_SHORT).apply {
                anchorView = binding.activityMainBottomNavBorder
            }
            snackBar?.show()
        }
    }

    companion object {
        /**
         * The three tab indices map to the controller's first three tab slots, and getRootFragment
         * and handleIntent both use them.
         */
        private const val CLUBS_TAB_INDEX = FragNavController.TAB1
        private const val MESSAGE_TAB_INDEX = FragNavController.TAB2
        private const val TICKETS_TAB_INDEX = FragNavController.TAB3

        private const val PROFILE_FRAGMENT_NAME = "PROFILE_FRAGMENT"
        /**
         * These keys are shared by the companion factories that write the extras and handleIntent,
         * which reads them back.
         */
        private const val ARG_MESSAGE_NOTIFICATION_ID = "ARG_MESSAGE_NOTIFICATION_ID"
        private const val ARG_TICKETS_EVENT_LINK = "ARG_TICKETS_EVENT_LINK"
        private const val ARG_TIKTOK_CODE_AND_VERIFIER = "ARG_TIKTOK_CODE_AND_VERIFIER"
        private const val ARG_INSTAGRAM_CODE_AND_VERIFIER = "ARG_INSTAGRAM_CODE_AND_VERIFIER"

        fun newInstance(context: Context) = Intent(context, MainActivity::class.java)
        fun newInstanceTikTok(context: Context, tiktok: TikTokAuthResponse) = Intent(context, MainActivity::class.java).apply {
            putExtra(ARG_TIKTOK_CODE_AND_VERIFIER, tiktok)
        }

        fun newInstanceInstagram(context: Context, instagram: InstagramCodeAndVerifier) = Intent(context, MainActivity::class.java).apply {
            putExtra(ARG_INSTAGRAM_CODE_AND_VERIFIER, instagram)
        }

        // Pass a message id extra to open a message when the app opens
        fun newInstanceMessage(context: Context, messageId: String) = Intent(context, MainActivity::class.java).apply {
            putExtra(ARG_MESSAGE_NOTIFICATION_ID, messageId)
        }

        // Pass a ticket extra to open a ticket when the app opens
        fun newInstanceTickets(context: Context, eventLink: NyxTicketLink) = Intent(context, MainActivity::class.java).apply {
            putExtra(ARG_TICKETS_EVENT_LINK, eventLink)
        }
    }
}
