/*
 * Runs the sign-in screen: it animates the logo into place, fades in the form, and logs the user
 * in by email and password, Facebook, Google, LinkedIn or TikTok. Each method builds a request
 * that carries the cached FCM token and enqueues it on NyxService. On success, handleSuccessLogin
 * caches the profile and JWT, then replaces this screen with MainActivity. setProcessing switches
 * between the buttons and a progress indicator, and it records isProcessing, which the
 * window-insets listener also reads. LinkedIn goes through a server-started OAuth flow: startOauth
 * stores a random state, and onMessageEvent passes the completion to handleOauthCompleted, which
 * checks that state. TikTok results and other launch options arrive as intent extras that
 * handleIntent reads.
 */
package net.garvolia.android.activities

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.Button

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager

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
import com.google.android.material.textfield.TextInputEditText

import java.util.UUID

import net.garvolia.android.R
import net.garvolia.android.api.NyxService
import net.garvolia.android.api.adapters.NyxCallback
import net.garvolia.android.api.exceptions.NyxErrorHandler
import net.garvolia.android.api.exceptions.NyxException
import net.garvolia.android.api.exceptions.NyxExceptionUnauthorized
import net.garvolia.android.app.MyApp
import net.garvolia.android.base_view_controllers.NyxActivity
import net.garvolia.android.databinding.ActivityLoginBinding
import net.garvolia.android.entity.EventBusEvents
import net.garvolia.android.entity.NyxUnauthorizedType
import net.garvolia.android.entity.OauthApplication
import net.garvolia.android.entity.data.LoginRequestEmail
import net.garvolia.android.entity.data.LoginRequestFB
import net.garvolia.android.entity.data.LoginRequestGoogle
import net.garvolia.android.entity.data.LoginRequestLinkedIn
import net.garvolia.android.entity.data.LoginRequestTiktok
import net.garvolia.android.entity.data.LoginResponse
import net.garvolia.android.entity.data.OauthBody
import net.garvolia.android.entity.data.OauthCompleted
import net.garvolia.android.entity.data.OauthResponse
import net.garvolia.android.entity.data.ProfileService
import net.garvolia.android.entity.data.TempProfileImages
import net.garvolia.android.entity.data.TikTokAuthResponse
import net.garvolia.android.fragments.profile.SocialOauthFragment
import net.garvolia.android.services.BrowserUtil
import net.garvolia.android.services.NyxTikTokService
import net.garvolia.android.util.EventBusEvent
import net.garvolia.android.util.SizeCalculator
import net.garvolia.android.util.storage.CachingStorage
import net.garvolia.android.util.storage.InMemoryStorage
import net.garvolia.android.views.NyxButton
import net.garvolia.android.views.NyxInfoDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Response

/**
 * Calls to showNyxDialog, dismissNyxDialog and showSnackBar are inherited through NyxActivity and
 * give the user all error feedback on this screen.
 */
class LoginActivity : NyxActivity() {

    // Variables

    private var isProcessing: Boolean = false
    /**
     * Created at construction, so it already exists when setupFacebookLogin passes it to both
     * logInWithReadPermissions and registerCallback, which ties the Facebook result to the
     * callback.
     */
    private val callbackManager = CallbackManager.Factory.create()
    /**
     * Assigned in setupViews to the same views as binding.activityLoginInputEmailValue and
     * binding.activityLoginInputPasswordValue. loginClick reads these fields, while the validators
     * read the binding directly.
     */
    private lateinit var emailInput : TextInputEditText
    private lateinit var passwordInput : TextInputEditText
    /**
     * Built in onCreate before the setup methods run; googleSignInClient supplies the intent that
     * googleSignInLauncher starts.
     */
    private lateinit var gso : GoogleSignInOptions
    private lateinit var googleSignInClient : GoogleSignInClient
    /**
     * Holds the value from the latest startOauth call. handleOauthCompleted rejects any completion
     * whose state differs, including when this is still null because no OAuth flow has been
     * started on this instance.
     */
    private var oauthState : String? = null

    // UI

    internal lateinit var binding : ActivityLoginBinding
    /**
     * These lateinit views are only assigned in setupViews, so touching any of them before that
     * call throws UninitializedPropertyAccessException.
     */
    internal lateinit var loginButton : NyxButton
    internal lateinit var facebookButton : NyxButton
    internal lateinit var tiktokButton : NyxButton
    internal lateinit var linkedInButton : NyxButton
    internal lateinit var googleButton : NyxButton
    internal lateinit var forgetButton : Button

    // Methods

    private fun addAnimationOperations() {

        // Builds the end layout for the logo animation: it copies the current constraints, drops
        // every constraint on the animated logo, gives it wrap-content width and 40dp height, and
        // pins its start and bottom edges to the static logo.
        val root = binding.root
        val logoAnimation = binding.activityLoginLogoAnimation
        val logo = binding.activityLoginLogo

        val constraintSet = ConstraintSet()
        constraintSet.clone(root)

        constraintSet.clear(logoAnimation.id)

        constraintSet.constrainWidth(logoAnimation.id, ConstraintSet.WRAP_CONTENT)
        constraintSet.constrainHeight(logoAnimation.id, SizeCalculator.getDpToPx(40))

        constraintSet.connect(logoAnimation.id, ConstraintSet.START, logo.id, ConstraintSet.START)
        constraintSet.connect(logoAnimation.id, ConstraintSet.BOTTOM, logo.id, ConstraintSet.BOTTOM)

        // Posting defers the transition to the next pass of the view's message queue, after the
        // first layout, so ChangeBounds has laid-out start bounds to animate from.
        binding.root.post {

            val changeBounds = ChangeBounds()
            // A tension of 3 makes the logo overshoot its target and settle back over 400ms.
            changeBounds.interpolator = OvershootInterpolator(3f)
            changeBounds.duration = 400

            changeBounds.addListener(object: Transition.TransitionListener {

                override fun onTransitionStart(p0: Transition) { }
                override fun onTransitionCancel(p0: Transition) { }
                override fun onTransitionPause(p0: Transition) { }
                override fun onTransitionResume(p0: Transition) { }

                // When the move finishes, the static logo takes over and the animated copy leaves
                // the hierarchy. The form and buttons are then faded in. These views reference
                // lateinit fields, so setupViews must already have run.
                override fun onTransitionEnd(p0: Transition) {

                    logo.visibility = View.VISIBLE
                    root.removeView(logoAnimation)

                    binding.activityLoginLogo.visibility = View.VISIBLE

                    fadeIn(binding.activityLoginInputEmail)
                    fadeIn(binding.activityLoginInputPassword)
                    fadeIn(forgetButton)
                    fadeIn(loginButton)
                    fadeIn(facebookButton)
                    fadeIn(tiktokButton)
                    fadeIn(linkedInButton)
                    fadeIn(googleButton)

                }

            })

            // beginDelayedTransition has to be called before applyTo: it records the current
            // bounds, and the constraint change that follows is then animated rather than applied
            // in one jump.
            TransitionManager.beginDelayedTransition(binding.root, changeBounds)

            constraintSet.applyTo(binding.root)

        }

    }

    /**
     * Runs from both the key and the text listeners, so the button tracks the fields on every
     * edit: enabled only when the email matches the pattern and the password is non-empty.
     */
    private fun enableLoginButtonIfNeeded() {
        loginButton.isEnabled = isValidEmail() && isValidPassword()
    }

    /**
     * Animates alpha up to 1 from whatever value the view currently has, over 300ms with
     * deceleration.
     */
    private fun fadeIn(view: View) {
        view.animate()?.alpha(1f)?.setDuration(300)?.setInterpolator(DecelerateInterpolator())?.start()
    }

    /**
     * May return null. Each login request carries it as is, and handleSuccessLogin writes it back
     * to storage only when it is non-null.
     */
    private fun getFcmToken() : String? {
        return CachingStorage.instance.fcmToken
    }

    /**
     * Used as an expression, so the when must cover every OauthApplication constant; adding a
     * constant without a branch here stops compilation.
     */
    private fun getSocialMediaName(application: OauthApplication) : String {
        return when (application) {
            OauthApplication.INSTAGRAM -> { getString(R.string.instagram) }
            OauthApplication.LINKEDIN -> { getString(R.string.linkedin) }
            OauthApplication.TIKTOK -> { getString(R.string.tiktok) }
        }
    }

    /**
     * Called from onCreate and onNewIntent. A logout extra returns early, so TikTok and ticket
     * extras in the same intent are ignored. TikTok and ticket extras are not exclusive, so both
     * can be handled from one intent.
     */
    private fun handleIntent(intent: Intent?) {

        // Checks

        if (intent == null) { return }

        // Variables

        val wasLoggedOut = intent.getBooleanExtra(ARG_WAS_LOGGED_OUT, false)
        // On API 33 and above the typed overload is used. Older versions use the deprecated call,
        // and the safe cast gives null if the extra holds some other Parcelable.
        val tiktok = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(ARG_TIKTOK_CODE_AND_VERIFIER, TikTokAuthResponse::class.java)
        } else {
            @Suppress("DEPRECATION") (intent.getParcelableExtra<Parcelable>(ARG_TIKTOK_CODE_AND_VERIFIER) as? TikTokAuthResponse)
        }

        val ticketsRedirectUrl = intent.getStringExtra(ARG_TICKETS_REDIRECT_URL)

        // Logout scenario

        if (wasLoggedOut) {

            // Dialog

            val dialogHeader = getString(R.string.nyx_error_redirected_login_header)
            val dialogMessage = getString(R.string.nyx_error_redirected_login)

            showNyxDialog(dialogHeader, dialogMessage, NyxInfoDialog.NyxInfoDialogType.ERROR, null)

            // Done

            return

        }

        // TikTok code exchange

        if (tiktok != null) {

            // Response not successful scenario

            if (tiktok.code == null || tiktok.verifier == null) {
                // A missing code or verifier means TikTok returned no grant, so the screen is
                // re-enabled and TikTok's own error description is shown instead of logging in.
                setProcessing(false)
                NyxTikTokService.showErrorDialog(this, tiktok.errorDescription)
                return
            }

            // Login with TikTok

            val loginRequestTiktok = LoginRequestTiktok(tiktok.code, tiktok.verifier, fcmToken = getFcmToken())
            loginTiktok(loginRequestTiktok)

        }

        // Tickets redirect URL

        if (ticketsRedirectUrl != null) {
            // Opens the URL right after any TikTok request has been enqueued, without waiting for
            // it to finish.
            BrowserUtil.openBrowserIntent(this, ticketsRedirectUrl)
        }

    }

    private fun handleOauthCompleted(oauthCompleted: OauthCompleted) {

        // Not the same state

        if (oauthCompleted.state != oauthState) {

            // Dialog

            val socialName = getSocialMediaName(oauthCompleted.type)
            val dialogHeader = getString(R.string.activity_login_social_failed_title, socialName)
            val dialogMessage = getString(R.string.fragment_profile_dialog_social_connect_failed_message, socialName)

            showNyxDialog(dialogHeader, dialogMessage, NyxInfoDialog.NyxInfoDialogType.ERROR, null)

            // Done

            return

        }

        // Log-in with LinkedIn

        if (oauthCompleted.type == OauthApplication.LINKEDIN) {
            // Only LinkedIn completions lead to a login. An Instagram or TikTok completion with a
            // matching state falls through and does nothing.
            loginLinkedIn(oauthCompleted.code)
        }

    }

    /**
     * getResult throws ApiException when sign-in failed. That case and an account without an ID
     * token both re-enable the screen and show the same Google error dialog.
     */
    private fun handleSignInResult(task: Task<GoogleSignInAccount>) {
        try {

            val account = task.getResult(ApiException::class.java)
            val idToken = account.idToken

            if(idToken != null) {
                loginGoogle(idToken)
            } else {
                setProcessing(false)
                showGoogleSignInError()
            }

        } catch (e: ApiException) {
            setProcessing(false)
            showGoogleSignInError()
        }
    }

    private fun handleSuccessLogin(fcmToken: String?, loginResponse: LoginResponse) {

        // Storing profile image

        val profileImages = TempProfileImages(ProfileService.getFacebookImageUrl(loginResponse.profile.fbid))
        InMemoryStorage.instance.tempProfileImages = profileImages

        // Storing caching data

        val cachingStorage = CachingStorage.instance
        // The profile and JWT are always replaced. The FCM token is written only when present, so
        // an already stored token is not overwritten with null.
        cachingStorage.profile = loginResponse.profile
        cachingStorage.jwt = loginResponse.token
        if (fcmToken != null) {
            cachingStorage.storedToken = fcmToken
        }

        // Updating Crashlytics user identifier

        val app = MyApp.instance
        app?.setCrashlyticsUserIdentifier()

        // Opening MainActivity

        val intent = MainActivity.newInstance(this)
        startActivity(intent)
        // Finishing removes the login screen from the back stack, so Back from MainActivity does
        // not return here.
        finish()

    }

    private fun isValidEmail() : Boolean {
        // The text is trimmed before matching against Android's e-mail pattern, so surrounding
        // spaces pass; null text counts as invalid.
        val email = binding.activityLoginInputEmailValue.text?.toString()?.trim()
        return email?.let { Patterns.EMAIL_ADDRESS.matcher(it).matches() } ?: false
    }

    private fun isValidPassword() : Boolean {
        // Not trimmed, so a password of only spaces counts as valid.
        val password = binding.activityLoginInputPasswordValue.text?.toString()
        return !password.isNullOrEmpty()
    }

    /**
     * Validation runs again here because the Enter key on the password field reaches this method
     * without going through the button's enabled state.
     */
    private fun loginClick() {

        // Data retrieval

        val isValidEmail = isValidEmail()
        val isValidPassword = isValidPassword()

        // Standard login attempt

        if (isValidEmail && isValidPassword) {

            // Variables

            val email = emailInput.text.toString().trim()
            val password = passwordInput.text.toString()

            val fcmToken = getFcmToken()

            // Network request

            val loginRequestEmail = LoginRequestEmail(email, password, fcmToken = fcmToken)
            loginStandard(loginRequestEmail)

        }

        // No credentials provided

        else {

            // Dialog

            val dialogHeader = getString(R.string.missing_credentials_dialog_title)
            val dialogMessage = getString(R.string.missing_credentials_dialog_message)

            showNyxDialog(dialogHeader, dialogMessage, NyxInfoDialog.NyxInfoDialogType.ERROR, null)

        }

    }

    /**
     * Called only with a non-null ID token from handleSignInResult. The button click has already
     * set the processing state; this call sets it again.
     */
    private fun loginGoogle(idToken: String) {

        // Preparing processing state

        setProcessing(true)

        // Request setup

        val loginRequest = LoginRequestGoogle(
            googleToken = idToken,
            fcmToken = getFcmToken()
        )

        val call = NyxService.instance.service.loginGoogle(loginRequest)
        val callback = object: NyxCallback<LoginResponse>(this) {

            override fun onSuccess(response: Response<LoginResponse>) {

                // Checks

                if (MyApp.context == null) { return }

                // Logging in

                handleSuccessLogin(loginRequest.fcmToken, response.body()!!)

            }

            override fun onError(exception: NyxException) {

                // Checks

                if (MyApp.context == null) { return }

                super.onError(exception)

            }

            override fun onUnauthorized(exception: NyxExceptionUnauthorized) {

                // Checks

                if (MyApp.context == null) { return }

                super.onUnauthorized(exception)

            }

            // After the base class's end handling, the buttons and inputs come back through
            // setProcessing(false).
            override fun onRequestEnd() {

                // Checks

                if (MyApp.context == null) { return }

                super.onRequestEnd()
                setProcessing(false)

            }

        }

        // Making request

        call.enqueue(callback)

    }

    /**
     * Receives the authorization code from a verified OAuthCompleted event and exchanges it with
     * the backend for a session.
     */
    private fun loginLinkedIn(code: String) {

        // Preparing processing state

        setProcessing(true)

        // Request setup

        val loginRequest = LoginRequestLinkedIn(
            code = code,
            fcmToken = getFcmToken()
        )

        val call = NyxService.instance.service.loginLinkedIn(loginRequest)
        val callback = object: NyxCallback<LoginResponse>(this) {

            override fun onSuccess(response: Response<LoginResponse>) {

                // Checks

                if (MyApp.context == null) { return }

                // Logging in

                handleSuccessLogin(loginRequest.fcmToken, response.body()!!)

            }

            override fun onError(exception: NyxException) {

                // Checks

                if (MyApp.context == null) { return }

                super.onError(exception)

            }

            override fun onUnauthorized(exception: NyxExceptionUnauthorized) {

                // Checks

                if (MyApp.context == null) { return }

                // Invalid credentials scenario

                if (exception.unauthorizedType == NyxUnauthorizedType.INVALID_CREDENTIALS) {

                    // Variables

                    val socialName = getSocialMediaName(OauthApplication.LINKEDIN)

                    // Dialog

                    val dialogHeader = getString(R.string.activity_login_unauthorized_social_header, socialName)
                    val dialogMessage = getString(R.string.activity_login_unauthorized_social_message, socialName)

                    showNyxDialog(dialogHeader, dialogMessage, NyxInfoDialog.NyxInfoDialogType.ERROR, null)

                }

                // Generic unauthorised response

                else {
                    super.onUnauthorized(exception)
                }

            }

            override fun onRequestEnd() {

                // Checks

                if (MyApp.context == null) { return }

                super.onRequestEnd()
                setProcessing(false)

            }

        }

        // Making request

        call.enqueue(callback)

    }

    /**
     * Has no onError override, so failures other than unauthorized responses go to NyxCallback's
     * own onError.
     */
    private fun loginStandard(loginRequest: LoginRequestEmail) {

        // Preparing processing state

        setProcessing(true)

        // Preparing request

        val call = NyxService.instance.service.login(loginRequest)
        val callback = object: NyxCallback<LoginResponse>(this) {

            override fun onSuccess(response: Response<LoginResponse>) {

                // Checks

                if (MyApp.context == null) { return }

                // Logging in

                handleSuccessLogin(loginRequest.fcmToken, response.body()!!)

            }

            // The screen is re-enabled here before the dialog, and onRequestEnd does the same
            // again afterwards.
            override fun onUnauthorized(exception: NyxExceptionUnauthorized) {

                // Checks

                if (MyApp.context == null) { return }

                // Updating UI

                setProcessing(false)

                // Invalid credentials scenario

                if (exception.unauthorizedType == NyxUnauthorizedType.INVALID_CREDENTIALS) {

                    // Variables

                    val dialogHeader = getString(R.string.nyx_error_unauthorized_invalid_credentials_dialog_header)
                    val dialogMessage = getString(R.string.nyx_error_unauthorized_invalid_credentials_dialog_message)

                    // Dialog

                    showNyxDialog(dialogHeader, dialogMessage, NyxInfoDialog.NyxInfoDialogType.ERROR, null)

                }

                // Standard scenario

                else {
                    super.onUnauthorized(exception)
                }

            }

            // Unlike the other login callbacks, this runs without the MyApp.context check.
            override fun onRequestEnd() {
                super.onRequestEnd()
                setProcessing(false)
            }

        }

        // Performing request

        call.enqueue(callback)

    }

    /**
     * Called from handleIntent once a TikTok response with both code and verifier has arrived.
     */
    private fun loginTiktok(loginRequest: LoginRequestTiktok) {

        // Preparing processing state

        setProcessing(true)

        // Request setup

        val call = NyxService.instance.service.loginTikTok(loginRequest)
        val callback = object: NyxCallback<LoginResponse>(this) {

            override fun onSuccess(response: Response<LoginResponse>) {

                // Checks

                if (MyApp.context == null) { return }

                // Logging in

                handleSuccessLogin(loginRequest.fcmToken, response.body()!!)

            }

            override fun onError(exception: NyxException) {

                // Checks

                if (MyApp.context == null) { return }

                super.onError(exception)

            }

            override fun onUnauthorized(exception: NyxExceptionUnauthorized) {

                // Checks

                if (MyApp.context == null) { return }

                // Invalid credentials scenario

                if (exception.unauthorizedType == NyxUnauthorizedType.INVALID_CREDENTIALS) {

                    // Variables

                    val socialName = getSocialMediaName(OauthApplication.TIKTOK)

                    // Dialog

                    val dialogHeader = getString(R.string.activity_login_unauthorized_social_header, socialName)
                    val dialogMessage = getString(R.string.activity_login_unauthorized_social_message, socialName)

                    showNyxDialog(dialogHeader, dialogMessage, NyxInfoDialog.NyxInfoDialogType.ERROR, null)

                }

                // Generic unauthorised response

                else {
                    super.onUnauthorized(exception)
                }

            }

            override fun onRequestEnd() {

                // Checks

                if (MyApp.context == null) { return }

                super.onRequestEnd()
                setProcessing(false)

            }

        }

        // Making request

        call.enqueue(callback)

    }

    /**
     * Unlike the other login methods, this one does not call setProcessing(true), because the
     * Facebook button click already did so before opening the Facebook dialog.
     */
    private fun loginWithFacebook(loginRequest: LoginRequestFB) {

        // Request setup

        val call = NyxService.instance.service.loginFacebook(loginRequest)
        val callback = object: NyxCallback<LoginResponse>(this) {

            override fun onSuccess(response: Response<LoginResponse>) {

                // Checks

                if (MyApp.context == null) { return }

                // Logging in

                handleSuccessLogin(loginRequest.fcmToken, response.body()!!)

            }

            override fun onError(exception: NyxException) {

                // Checks

                if (MyApp.context == null) { return }

                super.onError(exception)

            }

            override fun onUnauthorized(exception: NyxExceptionUnauthorized) {

                // Checks

                if (MyApp.context == null) { return }

                // Invalid credentials scenario

                if (exception.unauthorizedType == NyxUnauthorizedType.INVALID_CREDENTIALS) {

                    // Variables

                    val socialName = getString(R.string.facebook)

                    // Dialog

                    val dialogHeader = getString(R.string.activity_login_unauthorized_social_header, socialName)
                    val dialogMessage = getString(R.string.activity_login_unauthorized_social_message, socialName)

                    showNyxDialog(dialogHeader, dialogMessage, NyxInfoDialog.NyxInfoDialogType.ERROR, null)

                }

                // Generic unauthorised response

                else {
                    super.onUnauthorized(exception)
                }

            }

            override fun onRequestEnd() {

                // Checks

                if (MyApp.context == null) { return }

                super.onRequestEnd()
                setProcessing(false)

            }

        }

        // Making request

        call.enqueue(callback)

    }

    /**
     * Both the primary and the social buttons become INVISIBLE and keep their space, while the
     * insets listener uses GONE. isProcessing is set first, so the next inset dispatch sees the
     * new value.
     */
    private fun setProcessing(processing: Boolean) {

        isProcessing = processing

        if (processing) {

            loginButton.visibility = View.INVISIBLE
            facebookButton.visibility = View.INVISIBLE
            tiktokButton.visibility = View.INVISIBLE
            linkedInButton.visibility = View.INVISIBLE
            googleButton.visibility = View.INVISIBLE

            binding.activityLoginProgress.visibility = View.VISIBLE
            binding.activityLoginProgressText.visibility = View.VISIBLE

            emailInput.isEnabled = false
            passwordInput.isEnabled = false

        } else {

            loginButton.visibility = View.VISIBLE
            facebookButton.visibility = View.VISIBLE
            tiktokButton.visibility = View.VISIBLE
            linkedInButton.visibility = View.VISIBLE
            googleButton.visibility = View.VISIBLE

            binding.activityLoginProgress.visibility = View.INVISIBLE
            binding.activityLoginProgressText.visibility = View.INVISIBLE

            emailInput.isEnabled = true
            passwordInput.isEnabled = true

        }

    }

    private fun setupFacebookLogin() {

        facebookButton.setOnClickListener {
            // Processing starts before the Facebook dialog opens; onCancel, onError or the backend
            // callback end it.
            setProcessing(true)
            LoginManager.getInstance().logInWithReadPermissions(this, callbackManager, arrayListOf("public_profile", "email"))
        }

        // Logging out first clears any Facebook session left from before, so the token sent to the
        // backend comes from this login.
        LoginManager.getInstance().logOut()
        // The callback is registered once, during onCreate, and serves every later tap on the
        // Facebook button.
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {

            override fun onSuccess(loginResult: LoginResult) {

                // Checks

                if (isDestroyed || isFinishing) { return }

                loginWithFacebook(LoginRequestFB(loginResult.accessToken.token, fcmToken = getFcmToken()))

            }

            override fun onCancel() {

                // Checks

                if (isDestroyed || isFinishing) { return }

                setProcessing(false)

            }

            override fun onError(exception: FacebookException) {

                // Checks

                if (isDestroyed || isFinishing) { return }

                val message = getString(R.string.activity_login_login_facebook_error_message)

                setProcessing(false)
                showNyxDialog(null, message, NyxInfoDialog.NyxInfoDialogType.ERROR, null)

            }

        })

    }

    private fun setupForgotButton() {
        // Opens the reset page in whatever app handles ACTION_VIEW for that URI.
        forgetButton.setOnClickListener {

            // Fetching forgot password intent

            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse("https://reset.example")

            // Opening intent

            if (intent.resolveActivity(packageManager) != null) { startActivity(intent) }

            // Displaying error if there is no browser

            else {

                val message = getString(R.string.activity_main_toast_no_browser_found)
                showSnackBar(message)

            }

        }
    }

    private fun setupGoogleSignIn() {
        googleButton.setOnClickListener {
            // The sign-in result comes back through googleSignInLauncher, which ends the
            // processing state if it fails.
            setProcessing(true)
            googleSignInLauncher.launch(googleSignInClient.signInIntent)
        }
    }

    private fun setupLinkedInButton() {
        linkedInButton.setOnClickListener {
            setProcessing(true)
            // startOauth sets the processing state as well; the progress shows until the start
            // request ends.
            startOauth(OauthApplication.LINKEDIN)
        }
    }

    private fun setupListeners() {

        // Returning false leaves the key unconsumed, so the field still receives the typed
        // character.
        emailInput.setOnKeyListener { _, _, _ ->
            enableLoginButtonIfNeeded()
            false
        }

        passwordInput.setOnKeyListener { _, keyCode, event ->
            enableLoginButtonIfNeeded()

            // Checking ACTION_DOWN limits a press of Enter to one submission instead of one per
            // down and up event.
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) { loginClick() }

            false
        }

        // Soft keyboards often send no key events, so these watchers keep the button state correct
        // on typing and pasting.
        emailInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { enableLoginButtonIfNeeded() }
        })

        passwordInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { enableLoginButtonIfNeeded() }
        })

        // Hiding the social buttons while the keyboard is shown or a login is running

        ViewCompat.setOnApplyWindowInsetsListener(window.decorView.rootView) { _, insets ->

            val keyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            // The social buttons become GONE while the IME is visible or a login is running, which
            // frees space for the form. Otherwise they are shown again on each inset dispatch.
            val visibility = if(keyboardVisible || isProcessing) { View.GONE } else { View.VISIBLE }

            facebookButton.visibility = visibility
            tiktokButton.visibility = visibility
            linkedInButton.visibility = visibility
            googleButton.visibility = visibility

            // Returns the insets unconsumed so the rest of the hierarchy still receives them.
            insets

        }

    }

    private fun setupLoginButton() {
        loginButton.setOnClickListener {
            loginClick()
        }
    }

    private fun setupTiktokButton() {
        tiktokButton.setOnClickListener {
            // No processing state is set here. handleIntent later reads the TikTokAuthResponse
            // extra that newInstanceTikTok puts into an intent.
            NyxTikTokService.authorizeWithTikTok(this)
        }
    }

    /**
     * Must run before any other setup step, because they all read the lateinit views assigned
     * here.
     */
    private fun setupViews() {

        // Views

        emailInput = binding.activityLoginInputEmailValue
        passwordInput = binding.activityLoginInputPasswordValue

        loginButton = binding.activityLoginStandardLoginButton
        facebookButton = binding.activityLoginFacebookButton
        tiktokButton = binding.activityLoginTiktokButton
        linkedInButton = binding.activityLoginLinkedinButton
        googleButton = binding.activityLoginGoogleButton
        forgetButton = binding.activityLoginForgotButton

    }

    private fun showGoogleSignInError() {

        // Any dialog already open is dismissed first, so the Google error does not stack on top of
        // another dialog.
        dismissNyxDialog()

        // Variables

        val dialogHeader = getString(R.string.activity_login_error_google_sign_in_title)
        val dialogMessage = getString(R.string.activity_login_error_google_sign_in_message)

        // Showing

        showNyxDialog(dialogHeader, dialogMessage, NyxInfoDialog.NyxInfoDialogType.ERROR, null)

    }

    private fun startOauth(type: OauthApplication) {

        // Preparing processing state

        setProcessing(true)

        // Generating state

        oauthState = UUID.randomUUID().toString()

        // Variables

        val body = OauthBody(type, oauthState!!)

        // Performing network request

        val call = NyxService.instance.service.startOauth(body)

        call.enqueue(object: NyxCallback<OauthResponse>(this) {

            override fun onSuccess(response: Response<OauthResponse>) {

                // Checks

                if (MyApp.context == null) { return }

                // Shows the provider URL from the backend in a dialog fragment. onMessageEvent
                // handles the OAUTH_CANCELLED and OAUTH_COMPLETED events.
                SocialOauthFragment
                    .newInstance(response.body()!!.oauthUrl, type)
                    .show(supportFragmentManager, SocialOauthFragment::class.java.name)

            }

            override fun onError(exception: NyxException) {

                // Checks

                if (MyApp.context == null) { return }

                super.onError(exception)
                // Besides the base error handling, the exception is also passed to NyxErrorHandler
                // with this activity.
                NyxErrorHandler.handleError(this@LoginActivity, exception)

            }

            // Processing ends when the start request itself ends, while the OAuth fragment may
            // still be open. No MyApp.context check is made here.
            override fun onRequestEnd() {
                super.onRequestEnd()
                setProcessing(false)
            }

        })

    }

    // Listeners

    private val googleSignInLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Registered as a property initializer, so registration happens before the
                // activity is started, as registerForActivityResult requires. A result other than
                // RESULT_OK, such as a cancel, re-enables the screen and shows the error.
                val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                handleSignInResult(task)
            } else {
                setProcessing(false)
                showGoogleSignInError()
            }
        }

    // Android lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {

        // Super call

        super.onCreate(savedInstanceState)

        // Window features must be requested before setContentView, so this call precedes inflating
        // the binding.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)

        // Creating UI

        binding = ActivityLoginBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Registering to EventBus

        EventBus.getDefault().register(this)

        // Google Sign-In

        gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.SERVER_CLIENT_ID))
            .requestEmail()
            .build()

        googleSignInClient = GoogleSignIn.getClient(this, gso)

        // Setup

        setupViews()
        setupListeners()
        setupLoginButton()
        setupFacebookLogin()
        setupTiktokButton()
        setupLinkedInButton()
        setupGoogleSignIn()
        setupForgotButton()

        // UI Animation

        addAnimationOperations()

        // Handling intents

        handleIntent(intent)

    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread, so the handler can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventBusEvent: EventBusEvent<Any>) {

        // Variables

        val event = eventBusEvent.event

        // Cancelled OAuth

        if (event == EventBusEvents.EVENT_BUS_EVENT_OAUTH_CANCELLED) {
            // A cancelled OAuth only re-enables the screen; no dialog is shown.
            setProcessing(false)
        }

        // Completed OAuth

        else if (event == EventBusEvents.EVENT_BUS_EVENT_OAUTH_COMPLETED) {

            // Checks

            if (MyApp.context == null) { return }

            // The event's data is cast unchecked, so a completion event carrying anything other
            // than OauthCompleted throws ClassCastException.
            handleOauthCompleted(eventBusEvent.data as OauthCompleted)

        }

    }

    /**
     * Runs when an intent is delivered to this existing instance, so TikTok, logout and ticket
     * extras are handled without recreating the screen.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    // Companion Object

    companion object {

        // Arguments

        private const val ARG_TIKTOK_CODE_AND_VERIFIER = "ARG_TIKTOK_CODE_AND_VERIFIER"
        /**
         * Extra keys shared by the factory methods below and handleIntent; an intent from
         * newInstance carries none of them, so handleIntent does nothing for it.
         */
        private const val ARG_TICKETS_REDIRECT_URL = "ARG_TICKETS_REDIRECT_URL"
        private const val ARG_WAS_LOGGED_OUT = "ARG_WAS_LOGGED_OUT"

        // Methods

        fun newInstance(context: Context) = Intent(context, LoginActivity::class.java)

        /**
         * An Application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is required to
         * start this screen from it; the extra makes handleIntent show the redirected-login
         * dialog.
         */
        fun newInstanceLoggedOut(context: Application) : Intent {

            // Intent instantiation

            val intent = Intent(context, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // Intent data

            intent.putExtra(ARG_WAS_LOGGED_OUT, true)

            // Done

            return intent

        }

        /**
         * The URL is opened in a browser by handleIntent as soon as this screen reads the intent,
         * before any login.
         */
        fun newInstanceTickets(context: NyxActivity, url: String) : Intent {

            // Intent instantiation

            val intent = Intent(context, LoginActivity::class.java)

            // Intent data

            intent.putExtra(ARG_TICKETS_REDIRECT_URL, url)

            // Done

            return intent

        }

        /**
         * The TikTokAuthResponse is stored as a Parcelable extra, and handleIntent reads it back
         * with the matching type.
         */
        fun newInstanceTikTok(context: NyxActivity, tiktok: TikTokAuthResponse) : Intent {

            // Intent instantiation

            val intent = Intent(context, LoginActivity::class.java)

            // Intent data

            intent.putExtra(ARG_TIKTOK_CODE_AND_VERIFIER, tiktok)

            // Done

            return intent

        }

    }

}
