/*
 * Displays and edits the user's profile inside a full-screen bottom sheet, and links or unlinks
 * the Instagram, Facebook, TikTok, LinkedIn and Google accounts. onCreate builds the Google and
 * Facebook sign-in helpers and the VMProfileFragment, passing it any TikTok or Instagram link body
 * from the arguments. onViewCreated then observes the view model's LiveData and redraws the
 * header, the contact fields and the social rows as values arrive. Taps go through the shared
 * disablePage flag, which each handler sets and which resume, the end of progress and several
 * EventBus events clear. Each account link ends in a postLink call on the view model, reached from
 * a Google activity result, a Facebook callback, an EventBus OAuth event, or linkInstagram and
 * linkTikTok.
 */
package net.garvolia.android.fragments.profile.profileFragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import kotlin.jvm.internal.Ref
import net.garvolia.android.R
import net.garvolia.android.api.exceptions.NyxErrorHandler
import net.garvolia.android.api.exceptions.NyxExceptionConfigRequired
import net.garvolia.android.api.exceptions.toNyxException
import net.garvolia.android.app.MyApp
import net.garvolia.android.base_view_controllers.NyxActivity
import net.garvolia.android.base_view_controllers.NyxBottomSheetDialogFragment
import net.garvolia.android.databinding.FragmentProfileBinding
import net.garvolia.android.entity.EventBusEvents
import net.garvolia.android.entity.Gender
import net.garvolia.android.entity.OauthApplication
import net.garvolia.android.entity.SettingsItemKey
import net.garvolia.android.entity.data.Instagram
import net.garvolia.android.entity.data.LinkInstagramBody
import net.garvolia.android.entity.data.LinkSocialBody
import net.garvolia.android.entity.data.LinkTikTokBody
import net.garvolia.android.entity.data.NyxDialog
import net.garvolia.android.entity.data.OauthBody
import net.garvolia.android.entity.data.OauthCompleted
import net.garvolia.android.entity.data.ProfileService
import net.garvolia.android.fragments.ReusableActionItem
import net.garvolia.android.fragments.ReusableActionText
import net.garvolia.android.fragments.ReusableDialogFragment
import net.garvolia.android.fragments.profile.SelectCountryFragment
import net.garvolia.android.fragments.profile.SocialOauthFragment
import net.garvolia.android.fragments.profile.deleteAccount.DeleteAccountFragment
import net.garvolia.android.fragments.profile.editEmailFragment.EditEmailFragment
import net.garvolia.android.fragments.profile.editPhoneFragment.EditPhoneFragment
import net.garvolia.android.fragments.profile.invoicesFragment.InvoicesFragment
import net.garvolia.android.fragments.profile.paymentMethodFragment.PaymentMethodFragment
import net.garvolia.android.services.BrowserUtil
import net.garvolia.android.services.NyxExtensions.parseParcelable
import net.garvolia.android.services.NyxNotificationService
import net.garvolia.android.services.NyxTikTokService
import net.garvolia.android.util.EventBusEvent
import net.garvolia.android.util.storage.CachingStorage
import net.garvolia.android.util.storage.InMemoryStorage
import net.garvolia.android.util.storage.SharedPreferenceManager
import net.garvolia.android.views.NyxInfoDialog
import net.garvolia.android.views.NyxToolbarDelegate
import net.garvolia.android.views.settings_item.SettingsItemEditTextDelegate
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProfileFragment : NyxBottomSheetDialogFragment() {

    companion object {
        /**
         * Gives the sheet an empty Bundle so requireArguments() in onCreate has something to read;
         * neither link key is set.
         */
        fun newInstance() : BottomSheetDialogFragment {
            return ProfileFragment().apply {
                arguments = Bundle()
            }
        }
        /**
         * Stores the Instagram link body under ARG_LINK_INSTAGRAM, the same key onCreate reads and
         * hands to the view-model factory, so the two strings must stay identical.
         */
        fun newInstanceInstagram(instagram: LinkInstagramBody) : BottomSheetDialogFragment {
            return ProfileFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("ARG_LINK_INSTAGRAM", instagram)
                }
            }
        }
        /**
         * Stores the TikTok link body under ARG_LINK_TIKTOK, the key onCreate reads back for the
         * view-model factory.
         */
        fun newInstanceTiktok(tiktok: LinkTikTokBody) : BottomSheetDialogFragment {
            return ProfileFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("ARG_LINK_TIKTOK", tiktok)
                }
            }
        }
    }

    /**
     * Click guard shared by every row, the notification banner and the dialogs: each handler
     * returns at once while it is true and sets it before opening anything. It is cleared in
     * onResume, when isShowProgressFrag turns false, on the OAuth-cancelled and child-dismissed
     * events, and on Facebook cancel or error.
     */
    override var disablePage = false

    override val isFullScreen: Boolean get() {
        return true
    }

    private lateinit var binding: FragmentProfileBinding
    /**
     * Created in onCreate and passed both to registerCallback and to logInWithReadPermissions in
     * connectFacebook, so the login result is routed to that callback.
     */
    private lateinit var facebookCallbackManager: CallbackManager
    /**
     * Built from gso in onCreate; the Google row launches its signInIntent through
     * googleSignInLauncher.
     */
    lateinit var googleSignInClient: GoogleSignInClient
    private lateinit var gso: GoogleSignInOptions
    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the fragment is created. An OK result is handed to handleSignInResult. Any other
     * result code hides the progress overlay and shows the Google sign-in error dialog.
     */
    val googleSignInLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                handleSignInResult(task)
                // Leaves the callback so the failure handling below runs only for non-OK results.
                return@registerForActivityResult
            }
            viewModel.isShowProgressFrag.postValue(false)
            showGoogleSignInError()
        }
    /**
     * Assigned in onCreate; onViewCreated and every click handler depend on it, so they must not
     * run before onCreate.
     */
    lateinit var viewModel: VMProfileFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog itself is built, for the
        // non-draggable sheet theme to apply.
        setStyle(STYLE_NORMAL, R.style.NonDragBottomSheetDialogFragment)
        // The subscription lasts from onCreate to onDestroy, which is longer than the view, so
        // onMessageEvent checks context before it touches resources.
        EventBus.getDefault().register(this)
        facebookCallbackManager = CallbackManager.Factory.create()
        // Requesting an ID token for the server client id is what makes account.idToken non-null
        // in handleSignInResult; without it every Google link would end in the error dialog.
        gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.SERVER_CLIENT_ID))
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)
        // The factory receives the application and both optional link bodies. The companion
        // factories set at most one of them, and newInstance sets neither.
        val viewModelFactory = VMProfileFragmentFactory(
            requireActivity().application,
            requireArguments().parseParcelable<LinkTikTokBody>("ARG_LINK_TIKTOK"),
            requireArguments().parseParcelable<LinkInstagramBody>("ARG_LINK_INSTAGRAM")
        )
        // Scoped to this fragment, so the same VMProfileFragment, including its oauthState,
        // survives configuration changes.
        viewModel = ViewModelProvider(this, viewModelFactory)[VMProfileFragment::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Fills the lateinit binding used by every populate method and observer; none of them may
        // run before this.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile, container, false)
        return binding.root
    }

    override fun onDestroy() {
        // Unregisters before super so no event is delivered while the fragment is being torn down.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Runs on the main thread, so dismiss and dialog calls happen on the UI thread. The events are
     * told apart by comparing messageEvent.event in turn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: EventBusEvent<Any>) {
        // A dismiss-profile or logged-out event closes the sheet.
        if (messageEvent.event == EventBusEvents.EVENT_BUS_EVENT_DISMISS_PROFILE_FRAGMENTS ||
            messageEvent.event == EventBusEvents.EVENT_BUS_EVENT_LOGGED_OUT
        ) {
            dismiss()
        } else if (messageEvent.event == EventBusEvents.EVENT_BUS_EVENT_OAUTH_CANCELLED) {
            // A cancelled OAuth flow unlocks the page and hides progress. A failure dialog appears
            // only when the event data is a String, which is used as the service name in the
            // message.
            disablePage = false
            viewModel.isShowProgressFrag.postValue(false)
            val socialName = messageEvent.data as? String
            if (socialName != null) {
                // getString needs an attached context, and this subscription can outlive the view,
                // so a detached fragment skips the dialog.
                if (context == null) return
                showNyxDialog(
                    title = getString(R.string.fragment_profile_dialog_social_connect_failed_title),
                    message = getString(R.string.fragment_profile_socials_connect_failed, socialName),
                    type = NyxInfoDialog.NyxInfoDialogType.ERROR,
                    null
                )
            }
        } else if (messageEvent.event == EventBusEvents.EVENT_BUS_EVENT_OAUTH_COMPLETED) {
            if (context == null) return
            // The unchecked cast throws ClassCastException if the event data is not an
            // OauthCompleted.
            handleOauthCompleted(messageEvent.data as OauthCompleted)
        } else if (messageEvent.event == EventBusEvents.EVENT_BUS_EVENT_INVOICES_FRAGMENT_DISMISSED ||
            messageEvent.event == EventBusEvents.EVENT_BUS_EVENT_DELETE_ACCOUNT_FRAGMENT_DISMISSED) {
            // These events come from the invoices and delete-account sheets, which are opened as
            // children below, so their closing re-enables taps.
            disablePage = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears the guard after returning from external screens such as notification settings or
        // the browser, then checks the notification permission again, since it may have changed
        // there.
        disablePage = false
        populateNotificationView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        // The toolbar action saves the edited profile through putEditProfile; back closes the
        // sheet.
        binding.toolbarView.setDelegate(object : NyxToolbarDelegate {
            override fun onActionPressed() {
                viewModel.putEditProfile()
            }

            override fun onBackPressed() {
                dismiss()
            }

        })

        viewModel.let { vm ->
            vm.isInitialFetch.observe(viewLifecycleOwner) { isOn ->
                if (isOn == null) return@observe
                // The toolbar spinner follows the initial fetch; null values are ignored, as in
                // every observer below.
                binding.toolbarView.setShowLoading(isOn)
            }
            vm.isSaveEnabled.observe(viewLifecycleOwner) { isOn ->
                if (isOn == null) return@observe
                // The Save action follows isSaveEnabled, which the address, postal code and city
                // delegates feed with viewModel.hasChanged.
                binding.toolbarView.setActionEnabled(isOn)
            }

            vm.isShowProgressFrag.observe(viewLifecycleOwner) { it ->
                if (it == null) return@observe
                // true shows the progress overlay; false hides it and also clears disablePage.
                // Flows that only post progress rely on this to unlock the page.
                if (it) {
                    showProgressFrag(false)
                } else {
                    dismissProgressFrag()
                    disablePage = false
                }
            }

            vm.profileBasic.observe(viewLifecycleOwner) { profile ->
                if (profile == null) return@observe
                // The basic profile is written to CachingStorage before populateProfileBasic,
                // which reads viewModel.profileBasic.value again rather than the lambda argument.
                CachingStorage.instance.profile = profile
                populateProfileBasic()
            }

            // Full-profile updates go to a ProfileObserver built around a ProfileLoadedHandler
            // that is given the view model and this fragment. The handler is cast to a function
            // type to fit the observer.
            vm.profile.observe(viewLifecycleOwner, ProfileObserver(ProfileLoadedHandler(vm, this) as (Any?) -> Unit))

            vm.instagramMediaWrapper.observe(viewLifecycleOwner) { mediaWrapper ->
                if (mediaWrapper == null) return@observe
                // Fills the Instagram media strip; populateInstagram decides whether the strip is
                // visible.
                binding.instagramMediaView.setList(mediaWrapper.data)
            }

            vm.snackbar.observe(viewLifecycleOwner) { message ->
                if (message == null) return@observe
                showSnackBar(message)
            }
            vm.dialog.observe(viewLifecycleOwner) { nyxDialog ->
                if (nyxDialog == null) return@observe
                // The fourth argument is always null here, so any dismissCallback carried by the
                // NyxDialog is not passed on.
                showNyxDialog(
                    nyxDialog.title,
                    nyxDialog.message,
                    nyxDialog.type,
                    null
                )
            }
            vm.oauthResponse.observe(viewLifecycleOwner) { oauth ->
                if (oauth == null) return@observe
                // LinkedIn authorization opens in an in-app SocialOauthFragment shown as a child
                // sheet, and Instagram opens in an external browser. Any other type is ignored.
                // For LinkedIn, the result returns as an OAuth completed or cancelled EventBus
                // event.
                if (oauth.type == OauthApplication.LINKEDIN) {
                    SocialOauthFragment.newInstance(
                        url = oauth.oauthUrl,
                        type = oauth.type
                    ).show(childFragmentManager, SocialOauthFragment::class.java.name)
                } else if (oauth.type == OauthApplication.INSTAGRAM) {
                    BrowserUtil.openBrowserIntent(this, oauth.oauthUrl)
                }
            }
            vm.error.observe(viewLifecycleOwner) { error ->
                if (error == null) return@observe
                // Generic view-model errors are passed to NyxErrorHandler with this fragment.
                NyxErrorHandler.handleError(this, error)
            }
            vm.instagramMediaError.observe(viewLifecycleOwner) { error ->
                if (error == null) return@observe
                // A config-required error marks Instagram as needing a new connection: an expired
                // label in warning color, a tap that restarts OAuth, and the media hidden. Any
                // other error, or one that cannot be parsed, draws the row as not connected.
                when (error.toNyxException()?.parse()) {
                    is NyxExceptionConfigRequired -> {
                        // vm.profile.value must already be set when a media error arrives.
                        populateInstagram(vm.profile.value!!.instagram, isConnectRequired = true)
                    }
                    else -> {
                        populateInstagram(null)
                    }
                }
            }

            vm.didLogout.observe(viewLifecycleOwner) { didLogout ->
                if (didLogout != true) return@observe
                // Logout goes through the app instance. The cast throws ClassCastException if the
                // host activity is not a NyxActivity.
                MyApp.instance?.logout(
                    requireActivity() as NyxActivity
                )
            }
        }
    }

    /**
     * Draws the Instagram row in one of three states. Expired means isConnectRequired is set or
     * deauthorized is true: warning color and the expired label. Connected: text color and the
     * username. Missing: danger color and not connected. For example, a non-deauthorized account
     * with a null username gets text color but the not-connected label, yet a tap opens the
     * disconnect dialog and the media strip stays visible.
     */
    private fun populateInstagram(instagram: Instagram?, isConnectRequired: Boolean = false) {
        binding.connectInstagramView.apply {
            this.setAngleVisible(true)
            this.setClickable(true)
            this.setValueColor(
                if (isConnectRequired || instagram?.deauthorized == true) ContextCompat.getColor(requireContext(), R.color.warning)
                else if (instagram != null) ContextCompat.getColor(requireContext(), R.color.text)
                else ContextCompat.getColor(requireContext(), R.color.danger)
            )
            this.setValue(
                if (isConnectRequired || instagram?.deauthorized == true) getString(R.string.fragment_profile_social_expired_value)
                else if (instagram != null) instagram.username ?: getString(R.string.fragment_profile_social_not_connected_value)
                else getString(R.string.fragment_profile_social_not_connected_value)
            )
            this.setShowProfilePicture(false)
            // The listener captures this call's arguments, so it acts on the state the row was
            // last drawn with.
            this.setOnClickListener {
                if (disablePage) return@setOnClickListener
                disablePage = true
                // Expired or missing accounts start a new Instagram OAuth; a connected one asks to
                // disconnect or refresh.
                if (isConnectRequired || instagram == null || instagram.deauthorized == true) startOauth(OauthApplication.INSTAGRAM)
                else showConfirmDisconnectSocialDialog(SocialType.INSTAGRAM)
            }
        }
        // The media strip shows only for a connected, non-expired account, the same condition that
        // sends taps to the disconnect dialog.
        binding.instagramMediaView.isVisible = !(isConnectRequired || instagram == null || instagram.deauthorized)
    }


    /**
     * Runs on each resume. When notifications are allowed, the banner and its message are hidden.
     * Otherwise both are shown, and a tap sends the user to the system notification settings; the
     * guard set by that tap is cleared by the next onResume.
     */
    private fun populateNotificationView() {
        if (NyxNotificationService.isGranted(requireContext())) {
            binding.notificationView.visibility = GONE
            binding.notificationMessageView.visibility = GONE
        } else {
            binding.notificationView.visibility = VISIBLE
            binding.notificationView.setOnClickListener {
                if (disablePage) return@setOnClickListener
                disablePage = true
                NyxNotificationService.redirectToNotificationPermissions(binding.notificationView.context)
            }
            binding.notificationMessageView.visibility = VISIBLE
        }
    }

    /**
     * Reads viewModel.profile.value directly. With no profile, only the six contact fields show
     * "-", while listeners and social rows keep whatever an earlier call set. With a profile,
     * every row gets its value and a listener that first checks and sets disablePage.
     */
    fun populateProfile() {
        val profile = viewModel.profile.value
        if (profile == null) {
            binding.emailView.setValue(
                "-"
            )
            binding.phoneView.setValue(
                "-"
            )
            binding.addressView.setValue(
                "-"
            )
            binding.postalCodeView.setValue(
                "-"
            )
            binding.cityView.setValue(
                "-"
            )
            binding.countryView.setValue(
                "-"
            )
        } else {
            // The email editor is shown on the activity's supportFragmentManager, not as a child
            // of this sheet. EmailChangeDelegate is given this fragment, which exposes
            // showEmailUpdatedSuccessDialog publicly.
            binding.emailView.apply {
                this.setValue(profile.email)
                this.setOnClickListener {
                    if (disablePage) return@setOnClickListener
                    disablePage = true
                    val fragment = EditEmailFragment.newInstance(profile.email)
                    fragment.setDelegate(
                        EmailChangeDelegate(
                        this@ProfileFragment
                    ))
                    fragment.show(requireActivity().supportFragmentManager, "edit_email_fragment")
                }
            }
            // The phone editor follows the same pattern as email, with PhoneChangeDelegate and the
            // public showPhoneUpdatedSuccessDialog.
            binding.phoneView.apply {
                this.setValue(profile.phone)
                this.setOnClickListener {
                    if (disablePage) return@setOnClickListener
                    disablePage = true
                    val fragment = EditPhoneFragment.newInstance(profile.phone)
                    fragment.setDelegate(
                        PhoneChangeDelegate(
                        this@ProfileFragment
                    ))
                    fragment.show(requireActivity().supportFragmentManager, "edit_phone_fragment")
                }
            }
            binding.addressView.apply {
                this.setValue(profile.address)
                // Each keystroke writes the valueOrNull result into editProfile and recomputes
                // hasChanged to enable or disable Save. The !! throws if editProfile is still null
                // when the user types.
                this.setDelegate(object : SettingsItemEditTextDelegate {
                    override fun onTextChanged(value: String) {
                        viewModel.editProfile!!.setAddress(viewModel.valueOrNull(value))
                        viewModel.isSaveEnabled.postValue(viewModel.hasChanged)
                    }
                })
            }
            binding.postalCodeView.apply {
                this.setValue(profile.zip)
                // Postal code edits follow the same path as address, writing into editProfile.zip
                // through setZip.
                this.setDelegate(object : SettingsItemEditTextDelegate {
                    override fun onTextChanged(value: String) {
                        viewModel.editProfile!!.setZip(viewModel.valueOrNull(value))
                        viewModel.isSaveEnabled.postValue(viewModel.hasChanged)
                    }
                })
            }
            binding.cityView.apply {
                this.setValue(profile.city)
                // City edits follow the same path, writing through setCity.
                this.setDelegate(object : SettingsItemEditTextDelegate {
                    override fun onTextChanged(value: String) {
                        viewModel.editProfile!!.setCity(viewModel.valueOrNull(value))
                        viewModel.isSaveEnabled.postValue(viewModel.hasChanged)
                    }
                })
            }
            binding.countryView.apply {
                // Shows a country name derived from the stored ISO code via the view model.
                this.setValue(viewModel.getCountryNameFromIso(profile.country))
                this.setOnClickListener {
                    if (disablePage) return@setOnClickListener
                    disablePage = true
                    // The picker starts from editProfile's country, the pending edit, so reopening
                    // it shows the last choice rather than the saved value. CountrySelectDelegate
                    // also gets the binding.
                    val fragment = SelectCountryFragment.newInstance(viewModel.editProfile?.country)
                    fragment.setDelegate(
                        CountrySelectDelegate(
                        this@ProfileFragment,
                        this@ProfileFragment.binding
                    ))
                    fragment.show(requireActivity().supportFragmentManager, "select_country_fragment")
                }
            }
            // Uses the same Instagram drawing as the media-error path, with the profile's current
            // Instagram data.
            populateInstagram(profile.instagram)

            // Facebook counts as connected when fbid is set, while the picture comes from the
            // separate facebook object. Picture priority: the stored picture URL, then a URL built
            // from the Facebook id by ProfileService, otherwise none.
            val isFacebookConnected = profile.fbid != null
            val facebook = profile.facebook
            binding.connectFacebookView.apply {
                this.setAngleVisible(true)
                this.setClickable(true)
                this.setValueColor(
                    if (isFacebookConnected) ContextCompat.getColor(requireContext(), R.color.success)
                    else ContextCompat.getColor(requireContext(), R.color.danger)
                )
                this.setValue(
                    if (isFacebookConnected) getString(R.string.fragment_profile_social_connected_value)
                    else getString(R.string.fragment_profile_social_not_connected_value)
                )
                this.setShowProfilePicture(isFacebookConnected)
                val facebookPicUrl = facebook?.profilePicture?.url
                val facebookId = facebook?.id
                when {
                    facebookPicUrl != null -> {
                        setNyxImageUrl(facebookPicUrl)
                    }
                    facebookId != null -> {
                        setImageUrl(
                            ProfileService.getFacebookImageUrl(facebookId)
                        )
                    }
                    else -> {
                        setNyxImageUrl(null)
                    }
                }
                this.setOnClickListener {
                    if (disablePage) return@setOnClickListener
                    disablePage = true
                    // A connected account asks to disconnect; otherwise the Facebook login flow
                    // starts.
                    if (isFacebookConnected) {
                        showConfirmDisconnectSocialDialog(SocialType.FACEBOOK)
                    } else {
                        connectFacebook()
                    }
                }
            }

            // TikTok counts as connected only when present and not expired. Color is danger when
            // missing or expired, text when a username exists, otherwise success. For example, a
            // non-expired account with username set gets text color, the username as its value,
            // the profile picture shown, and a tap opening the disconnect dialog.
            val isTiktokConnected = profile.tiktok != null && profile.tiktok.expired.not()
            val tiktok = profile.tiktok
            val tikTokUniqueName = tiktok?.username
            binding.connectTikTokView.apply {
                this.setAngleVisible(true)
                this.setClickable(true)
                this.setValueColor(
                    if (profile.tiktok == null || profile.tiktok.expired) ContextCompat.getColor(requireContext(), R.color.danger)
                    else if (tikTokUniqueName != null) ContextCompat.getColor(requireContext(), R.color.text)
                    else ContextCompat.getColor(requireContext(), R.color.success)
                )
                this.setValue(
                    if (isTiktokConnected && profile.tiktok!!.expired) getString(R.string.fragment_profile_social_expired_value)
                    else if (isTiktokConnected) profile.tiktok!!.username ?: getString(R.string.fragment_profile_social_connected_value)
                    else getString(R.string.fragment_profile_social_not_connected_value)
                )
                this.setShowProfilePicture(isTiktokConnected)
                val tiktokPicUrl = tiktok?.profilePicture?.url
                val tiktokPictureUrl = tiktok?.profilePictureUrl
                // Picture priority matches the other rows: the stored picture URL via
                // setNyxImageUrl, then the raw profilePictureUrl via setImageUrl, otherwise
                // cleared.
                when {
                    tiktokPicUrl != null -> {
                        setNyxImageUrl(tiktokPicUrl)
                    }
                    tiktokPictureUrl != null -> {
                        setImageUrl(tiktokPictureUrl)
                    }
                    else -> {
                        setNyxImageUrl(null)
                    }
                }
                this.setOnClickListener {
                    if (disablePage) return@setOnClickListener
                    disablePage = true
                    // A connected account asks to disconnect; otherwise the TikTok authorization
                    // is handed to NyxTikTokService.
                    if (isTiktokConnected) {
                        showConfirmDisconnectSocialDialog(SocialType.TIKTOK)
                    } else {
                        connectTikTok()
                    }
                }
            }

            // LinkedIn counts as connected when the object exists. The value is the name, or the
            // connected label when the name is null; color is text for a name, success without
            // one, danger when disconnected.
            val linkedInName = profile.linkedin?.name
            val isLinkedInConnected = profile.linkedin != null
            binding.connectLinkedinView.apply {
                this.setAngleVisible(true)
                this.setClickable(true)
                this.setValueColor(
                    if (isLinkedInConnected && linkedInName != null) ContextCompat.getColor(requireContext(), R.color.text)
                    else if (isLinkedInConnected) ContextCompat.getColor(requireContext(), R.color.success)
                    else ContextCompat.getColor(requireContext(), R.color.danger)
                )
                this.setValue(
                    if (isLinkedInConnected) linkedInName ?: getString(R.string.fragment_profile_social_connected_value)
                    else getString(R.string.fragment_profile_social_not_connected_value)
                )
                this.setShowProfilePicture(isLinkedInConnected)
                val linkedinPicUrl = profile.linkedin?.profilePicture?.url
                val linkedinPictureUrl = profile.linkedin?.profilePictureUrl
                when {
                    linkedinPicUrl != null -> {
                        setNyxImageUrl(linkedinPicUrl)
                    }
                    linkedinPictureUrl != null -> {
                        setImageUrl(linkedinPictureUrl)
                    }
                    else -> {
                        setNyxImageUrl(null)
                    }
                }
                this.setOnClickListener {
                    if (disablePage) return@setOnClickListener
                    disablePage = true
                    if (isLinkedInConnected) {
                        showConfirmDisconnectSocialDialog(SocialType.LINKEDIN)
                    } else {
                        // Connecting starts OAuth, which returns through the oauthResponse
                        // observer into SocialOauthFragment and then onMessageEvent.
                        startOauth(OauthApplication.LINKEDIN)
                    }
                }
            }
            // Google follows the LinkedIn rules for label, color and picture.
            val googleName = profile.google?.name
            val isGoogleConnected = profile.google != null
            binding.connectGoogleView.apply {
                this.setAngleVisible(true)
                this.setClickable(true)
                this.setValueColor(
                    if (isGoogleConnected && googleName != null) ContextCompat.getColor(requireContext(), R.color.text)
                    else if (isGoogleConnected) ContextCompat.getColor(requireContext(), R.color.success)
                    else ContextCompat.getColor(requireContext(), R.color.danger)
                )
                this.setValue(
                    if (isGoogleConnected) googleName ?: getString(R.string.fragment_profile_social_connected_value)
                    else getString(R.string.fragment_profile_social_not_connected_value)
                )
                this.setShowProfilePicture(isGoogleConnected)
                val googlePicUrl = profile.google?.profilePicture?.url
                val googlePictureUrl = profile.google?.profilePictureUrl
                when {
                    googlePicUrl != null -> {
                        setNyxImageUrl(googlePicUrl)
                    }
                    googlePictureUrl != null -> {
                        setImageUrl(googlePictureUrl)
                    }
                    else -> {
                        setNyxImageUrl(null)
                    }
                }
                this.setOnClickListener {
                    if (disablePage) return@setOnClickListener
                    disablePage = true
                    if (isGoogleConnected) {
                        showConfirmDisconnectSocialDialog(SocialType.GOOGLE)
                    } else {
                        // Connecting launches the Google sign-in activity; the result arrives in
                        // googleSignInLauncher and then handleSignInResult.
                        googleSignInLauncher.launch(googleSignInClient.signInIntent)
                    }
                }
            }
            binding.paymentMethodView.apply {
                this.setIconColor(ContextCompat.getColor(requireContext(), R.color.mutedTextColor))
                this.setOnClickListener {
                    if (disablePage) return@setOnClickListener
                    disablePage = true
                    // The payment method sheet is shown on the activity's fragment manager with a
                    // PaymentMethodDelegate holding this fragment.
                    val paymentMethodFragment = PaymentMethodFragment.newInstance()
                    paymentMethodFragment.setDelegate(
                        PaymentMethodDelegate(
                            this@ProfileFragment
                        )
                    )
                    paymentMethodFragment.show(
                        requireActivity().supportFragmentManager, "payment_method_fragment"
                    )
                }
            }
            binding.invoicesView.apply {
                this.setIconColor(ContextCompat.getColor(requireContext(), R.color.mutedTextColor))
                this.setOnClickListener {
                    if (disablePage) return@setOnClickListener
                    disablePage = true
                    // Invoices open as a child sheet; onMessageEvent clears disablePage on the
                    // INVOICES_FRAGMENT_DISMISSED event.
                    val invoicesFragment = InvoicesFragment.newInstance()
                    invoicesFragment.show(childFragmentManager, "InvoicesFragment")
                }
            }
            binding.deleteAccountView.setOnClickListener {
                if (disablePage) return@setOnClickListener
                disablePage = true
                // Delete account opens as a child sheet; onMessageEvent clears disablePage on its
                // DELETE_ACCOUNT_FRAGMENT_DISMISSED event.
                val deleteAccountFragment = DeleteAccountFragment.newInstance()
                deleteAccountFragment.show(childFragmentManager, "DeleteAccountFragment")
            }
            binding.logoutButtonView.setOnClickListener {
                if (disablePage) return@setOnClickListener
                disablePage = true
                // Logout needs confirmation through a one-action dialog first.
                showLogoutDialog()
            }
        }
    }

    /**
     * Reads viewModel.profileBasic.value, so it shows the latest value rather than any particular
     * emission. With no value, the image is cleared and the three text fields show "-".
     */
    private fun populateProfileBasic() {
        val profileBasic = viewModel.profileBasic.value
        if (profileBasic == null) {
            binding.profileImageView.setNyxImage(null)
            binding.usernameView.text = "-"
            binding.genderView.text = "-"
            binding.birthdayView.text = "-"
        } else {
            val profilePictureUrl = profileBasic.profilePicture?.url
            val tempProfilePictureUrl = InMemoryStorage.instance.tempProfileImages?.tempImageUrl
            // Image priority: the server picture URL, then the temporary image held in
            // InMemoryStorage, otherwise a cleared image.
            when {
                profilePictureUrl != null -> {
                    binding.profileImageView.setNyxImage(profilePictureUrl)
                }
                tempProfilePictureUrl != null -> {
                    binding.profileImageView.setImageResource(tempProfilePictureUrl)
                }
                else -> {
                    binding.profileImageView.setNyxImage(null)
                }
            }

            binding.usernameView.text = profileBasic.name

            binding.genderView.apply {
                // Gender is hidden when null; any non-null value other than MALE shows the female
                // label.
                if (profileBasic.gender == null) {
                    this.visibility = GONE
                } else {
                    this.visibility = VISIBLE
                    this.text =
                        if (profileBasic.gender == Gender.MALE) getString(R.string.gender_male)
                        else getString(R.string.gender_female)
                }
            }

            // Birthday is parsed as yyyy-MM-dd and reformatted as MMMM dd, yyyy in the default
            // locale; for example, 1990-03-07 becomes March 07, 1990 in English. A ParseException
            // or a null birthday shows the unknown label.
            binding.birthdayView.text = if (profileBasic.birthday != null) run {
                try {
                    SimpleDateFormat(
                        "MMMM dd, yyyy",
                        Locale.getDefault()
                    ).format(
                        SimpleDateFormat(
                            "yyyy-MM-dd",
                            Locale.getDefault()
                        ).parse(profileBasic.birthday!!)!!
                    )
                } catch (e: ParseException) {
                    getString(R.string.unknown)
                }
            } else getString(R.string.unknown)
        }
    }

    /**
     * Builds a confirmation sheet for one service. The title and message come from the social
     * type. The actions are a success-colored update item, for every type except Facebook,
     * followed by a danger-colored disconnect item. ConfirmDisconnectSocialDelegate receives both
     * items, the type, this fragment and a mutable BooleanRef it can write to.
     */
    private fun showConfirmDisconnectSocialDialog(socialType: SocialType) {
        disablePage = true
        val title: String
        val message: String
        when (socialType) {
            SocialType.INSTAGRAM -> {
                title = getString(R.string.fragment_profile_instagram_title)
                message = getString(R.string.fragment_profile_dialog_social_disconnect_instagram_message)
            }
            SocialType.FACEBOOK -> {
                title = getString(R.string.fragment_profile_facebook_title)
                message = getString(R.string.fragment_profile_dialog_social_disconnect_facebook_message)
            }
            SocialType.TIKTOK -> {
                title = getString(R.string.fragment_profile_tiktok_title)
                message = getString(R.string.fragment_profile_dialog_social_disconnect_tiktok_message)
            }
            SocialType.LINKEDIN -> {
                title = getString(R.string.fragment_profile_linkedin_title)
                message = getString(R.string.fragment_profile_dialog_social_disconnect_linkedin_message)
            }
            SocialType.GOOGLE -> {
                title = getString(R.string.fragment_profile_google_title)
                message = getString(R.string.fragment_profile_dialog_social_disconnect_google_message)
            }
        }
        val text = ReusableActionText(title, message)
        val item = ReusableActionItem(
            title =  getString(R.string.fragment_profile_dialog_social_disconnect_action),
            color = ContextCompat.getColor(requireContext(), R.color.danger),
            icon = getString(R.string.icon_link_slash)
        )
        val updateItem = ReusableActionItem(
            title =  getString(R.string.fragment_profile_dialog_social_disconnect_action_update),
            color = ContextCompat.getColor(requireContext(), R.color.success),
            icon = getString(R.string.icon_sync)
        )
        val didClickConnect = Ref.BooleanRef()
        val delegate = ConfirmDisconnectSocialDelegate(
            action = item,
            didClickAction = didClickConnect,
            type = socialType,
            profileFragment = this@ProfileFragment,
            updateProfileAction = updateItem
        )
        // Order matters for the displayed list: update appears above disconnect, and Facebook gets
        // only disconnect.
        var items = arrayListOf<ReusableActionItem>()
        if (socialType == SocialType.TIKTOK
            || socialType == SocialType.LINKEDIN
            || socialType == SocialType.GOOGLE
            || socialType == SocialType.INSTAGRAM
        ) {
            items.add(updateItem)
        }
        items.add(item)
        val fragment = ReusableDialogFragment.newInstance(
            actions = items,
            text = text
        )
        fragment.setDelegate(delegate)
        showActionsDialog(fragment)
    }

    /**
     * Public so code outside this class can report a changed email; isNewEmail selects the added
     * wording over the updated wording for both title and message.
     */
    fun showEmailUpdatedSuccessDialog(isNewEmail: Boolean) {
        val title = if (isNewEmail) getString(R.string.fragment_profile_modal_email_added_title)
            else getString(R.string.fragment_profile_modal_email_updated_title)
        val message = if (isNewEmail) getString(R.string.fragment_profile_modal_email_added_message)
            else getString(R.string.fragment_profile_modal_email_updated_message)
        showNyxDialog(title, message, NyxInfoDialog.NyxInfoDialogType.SUCCESS, null)
    }

    private fun showGoogleSignInError() {
            // Closes any open dialog first so the error is not stacked on top of another one.
            dismissNyxDialog()
        showNyxDialog(
            title = getString(R.string.activity_login_error_google_sign_in_title),
            message = getString(R.string.activity_login_error_google_sign_in_message),
            type = NyxInfoDialog.NyxInfoDialogType.ERROR,
            null
        )
    }

    private fun showLinkFacebookError(message: String?) {
        // Uses the Facebook error text when it exists, otherwise a generic link error message.
        showNyxDialog(
            title = getString(R.string.fragment_profile_modal_facebook_link_error_title),
            message = message ?: getString(R.string.fragment_profile_modal_facebook_link_error_message),
            type = NyxInfoDialog.NyxInfoDialogType.ERROR,
            null
        )
    }

    /**
     * Shows a single danger-colored sign-out action. LogoutDelegate receives this fragment and a
     * mutable BooleanRef.
     */
    private fun showLogoutDialog() {
        disablePage = true
        val didClickLogout = Ref.BooleanRef()
        val text = ReusableActionText(
            title = getString(R.string.fragment_profile_bottom_dialog_logout_title),
            text = getString(R.string.fragment_profile_bottom_dialog_logout_message)
        )
        val items = arrayOf(
            ReusableActionItem(
                title =  getString(R.string.fragment_profile_bottom_dialog_logout_title),
                color = ContextCompat.getColor(requireContext(), R.color.danger),
                icon = getString(R.string.icon_sign_out)
            )
        )
        val delegate = LogoutDelegate(didClickLogout = didClickLogout, profileFragment = this)
        val fragment = ReusableDialogFragment.newInstance(
            actions = arrayListOf(*items),
            text = text
        )
        fragment.setDelegate(delegate)
        showActionsDialog(fragment)
    }


    /**
     * Public counterpart of the email success dialog; isNewPhone selects the added wording over
     * the updated wording.
     */
    fun showPhoneUpdatedSuccessDialog(isNewPhone: Boolean) {
        val title = if (isNewPhone) getString(R.string.fragment_profile_modal_phone_added_title)
            else getString(R.string.fragment_profile_modal_phone_updated_title)
        val message = if (isNewPhone) getString(R.string.fragment_profile_modal_phone_added_message)
            else getString(R.string.fragment_profile_modal_phone_updated_message)
        showNyxDialog(title, message, NyxInfoDialog.NyxInfoDialogType.SUCCESS, null)
    }

    private fun getSocialMediaName(
        type: OauthApplication
    ) : String {
        // The when is an exhaustive expression with no else, so adding an OauthApplication entry
        // stops compilation here until a branch is added.
        return when(type) {
            OauthApplication.INSTAGRAM -> getString(R.string.instagram)
            OauthApplication.TIKTOK -> getString(R.string.tiktok)
            OauthApplication.LINKEDIN -> getString(R.string.linkedin)
        }
    }

    private fun handleOauthCompleted(data: OauthCompleted) {
        // The returned state must equal the viewModel.oauthState set by startOauth. On a mismatch,
        // including a null oauthState, progress is hidden and a failure dialog naming the service
        // is posted, and nothing is linked. For example, if a second attempt replaces the state, a
        // callback from the first attempt is rejected.
        val mediaName = getSocialMediaName(data.type)
        // The returned state has to match the one issued in startOauth
        if (data.state != viewModel.oauthState) {
            viewModel.isShowProgressFrag.postValue(false)
            viewModel.dialog.postValue(
                NyxDialog(
                    getString(R.string.fragment_profile_dialog_social_connect_failed_title),
                    getString(R.string.fragment_profile_dialog_social_connect_failed_message, mediaName),
                    NyxInfoDialog.NyxInfoDialogType.ERROR,
                    dismissCallback = null,
                )
            )
            return
        }
        val body = LinkSocialBody(
            code = data.code,
        )
        // Only LinkedIn is linked from this event, by posting the returned code; other types take
        // no action here.
        when(data.type) {
            OauthApplication.LINKEDIN -> {
                viewModel.postLinkLinkedIn(body)
            }
            else -> {}
        }
    }

    fun startOauth(type: OauthApplication) {
        // Each attempt gets a fresh random UUID, stored both in the view model and in the shared
        // preference cache under the OAuth state key. The view model copy is what
        // handleOauthCompleted compares against. The !! cannot fail because the value was assigned
        // just before.
        viewModel.oauthState = UUID.randomUUID().toString()
        val storage = SharedPreferenceManager.instanceCache
        storage.save(SettingsItemKey.SETTINGS_ITEM_KEY_OAUTH_STATE, viewModel.oauthState!!)
        viewModel.postOauth(
            OauthBody(
                application = type,
                state = viewModel.oauthState!!
            )
        )
    }


    private fun connectFacebook() {
        // Logs out any current Facebook session first so the login starts fresh.
        LoginManager.getInstance().logOut()
        // A callback is registered on the shared manager on every tap. Success posts the access
        // token to the view model; cancel and error re-enable taps and show a snackbar or an error
        // dialog.
        LoginManager.getInstance().registerCallback(facebookCallbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    viewModel.postLinkFacebook(result.accessToken.token)
                }

                override fun onCancel() {
                    disablePage = false
                    showSnackBar(getString(R.string.fragment_profile_facebook_connect_canceled))
                }

                override fun onError(error: FacebookException) {
                    disablePage = false
                    showLinkFacebookError(error.localizedMessage)
                }
            })
        LoginManager.getInstance().logInWithReadPermissions(this, facebookCallbackManager,
            arrayListOf(
                "public_profile, email"
            ))
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when sign-in failed, which hides progress and shows
            // the error. A successful account without an ID token also shows the error.
            val account = completedTask.getResult(ApiException::class.java)
            val idToken = account.idToken
            if (idToken != null) {
                viewModel.postLinkGoogle(idToken)
            } else {
                showGoogleSignInError()
            }
        } catch (e: ApiException) {
            viewModel.isShowProgressFrag.postValue(false)
            showGoogleSignInError()
        }
    }

    fun connectTikTok() {
        // Hands the authorization to NyxTikTokService. The cast throws ClassCastException unless
        // the host activity is a NyxActivity.
        NyxTikTokService.authorizeWithTikTok(requireActivity() as NyxActivity)
    }

    /**
     * Public entry point that forwards an Instagram link body to the view model.
     */
    fun linkInstagram(body: LinkInstagramBody) {
        viewModel.postLinkInstagram(body)
    }

    /**
     * Public entry point that forwards a TikTok link body to the view model.
     */
    fun linkTikTok(body: LinkTikTokBody) {
        viewModel.postLinkTikTok(body)
    }

}
