/*
 * Hosts an OAuth sign-in page in a full-screen bottom sheet WebView and turns the provider's
 * redirect into an event-bus result. newInstance packs the start URL and the OauthApplication type
 * into arguments, and onCreate unpacks them. onViewCreated then loads the URL into a WebView with
 * its cache cleared and JavaScript on. When navigation reaches one of the known redirect paths,
 * the client posts either a completed event carrying type, code and state, or a cancelled event
 * carrying the error, and then closes the sheet. hasCompletedOauth is shared by that client and
 * onDismiss, so a close that follows a reported redirect posts no second cancel.
 */
package net.garvolia.android.fragments.profile

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Bitmap
import android.net.UrlQuerySanitizer
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.databinding.DataBindingUtil

import net.garvolia.android.R
import net.garvolia.android.base_view_controllers.NyxBottomSheetDialogFragment
import net.garvolia.android.databinding.FragmentSocialOauthBinding
import net.garvolia.android.entity.EventBusEvents
import net.garvolia.android.entity.OauthApplication
import net.garvolia.android.entity.data.OauthCompleted
import net.garvolia.android.util.EventBusEvent

import org.greenrobot.eventbus.EventBus

class SocialOauthFragment : NyxBottomSheetDialogFragment() {

    private lateinit var binding: FragmentSocialOauthBinding
    /**
     * Set on any redirect that reports its own result, so onDismiss can tell such a close from
     * every other way of closing.
     */
    private var hasCompletedOauth = false
    override val isFullScreen = true
    /**
     * Both fields are filled only in onCreate, where the !! makes a missing URL or type throw
     * while the fragment is being created.
     */
    private lateinit var type: OauthApplication
    private lateinit var url: String

    companion object {

        fun newInstance(url: String, type: OauthApplication): SocialOauthFragment {
            val fragment = SocialOauthFragment()
            val args = Bundle()
            args.putString("ARG_URL", url)
            args.putParcelable("ARG_TYPE", type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.NonDragBottomSheetDialogFragment)

        arguments?.let {
            url  = it.getString("ARG_URL")!!
            // The typed getParcelable exists from API 33. Older versions use the deprecated
            // untyped call with a safe cast, so a value of another type becomes null and then
            // fails the !!.
            type = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("ARG_TYPE", OauthApplication::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("ARG_TYPE") as? OauthApplication
            })!!
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_social_oauth, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Any close without a redirect that reported its own result posts a cancel with a null
        // payload.
        if (!hasCompletedOauth) {
            // Listeners can tell this cancel apart from one reported by the provider, whose
            // payload is the error string.
            EventBus.getDefault().post(
                EventBusEvent(
                    EventBusEvents.EVENT_BUS_EVENT_OAUTH_CANCELLED,
                    null
                )
            )
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with (this.binding) {

            this.lifecycleOwner = viewLifecycleOwner
            with (this.webView) {

                this.requestFocus(View.FOCUS_DOWN)
                // Clearing history and cache before the first load makes the sign-in page come
                // from the network, not from a cached copy.
                this.clearHistory()
                this.clearCache(true)
                this.settings.javaScriptEnabled = true
                this.webViewClient = object : WebViewClient() {

                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                    }

                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                    }

                    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                        super.onReceivedError(view, request, error)
                    }

                    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                        super.onReceivedHttpError(view, request, errorResponse)
                    }

                    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {

                        val sanitizer = UrlQuerySanitizer()
                        // Without this, the sanitizer drops parameters it was not told about, and
                        // getValue would return null for code, state and error.
                        sanitizer.setAllowUnregisteredParamaters(true)
                        sanitizer.parseUrl(request.url.toString())

                        val host = request.url.host
                        val path = request.url.path
                        val code = sanitizer.getValue("code")
                        val state = sanitizer.getValue("state")
                        // getValue returns null for any parameter missing from the query, which
                        // the checks below rely on.
                        val error = sanitizer.getValue("error")

                        // Intercept the OAuth redirect and report its result instead of loading it
                        if (host == "members.socialhub.example" && (path == "/api/mobile_tiktok_redirect/" || path == "/api/mobile_linkedin_redirect" || path == "/api/mobile_instagram_redirect")) {
                            // Success needs both code and state. A redirect with only a code and
                            // no error matches neither branch, falls through to false and loads
                            // normally.
                            if (code != null && state != null) {
                                EventBus.getDefault().post(
                                    EventBusEvent(
                                        EventBusEvents.EVENT_BUS_EVENT_OAUTH_COMPLETED,
                                        OauthCompleted(
                                            type,
                                            code,
                                            state
                                        )
                                    )
                                )
                                // The flag is set before dismiss, because dismiss leads to
                                // onDismiss, which must see it to skip its own cancel post.
                                hasCompletedOauth = true
                                dismiss()
                                // Returning true stops the WebView from loading the redirect URL
                                // itself.
                                return true
                            } else if (error != null) {
                                EventBus.getDefault().post(
                                    EventBusEvent(
                                        EventBusEvents.EVENT_BUS_EVENT_OAUTH_CANCELLED,
                                        error
                                    )
                                )
                                hasCompletedOauth = true
                                dismiss()
                                return true
                            }
                        }

                        // Every other URL, including one on the expected host with a different
                        // path, loads in the WebView as usual.
                        return false
                    }
                }

                // The URL is loaded after the client is installed, so navigations from the first
                // page already pass through shouldOverrideUrlLoading.
                this.loadUrl(this@SocialOauthFragment.url)
            }
        }
    }
}
