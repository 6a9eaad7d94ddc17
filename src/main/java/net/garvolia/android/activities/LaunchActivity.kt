/*
 * Decides which screen the app opens for the intent that started or re-entered this activity, and
 * what that screen is given. onCreate and onNewIntent both pass the intent to
 * handleApplicationFlow, which tests cases in a fixed order and acts on the first match. The cases
 * are a message id extra, a ticket deep link, a continue-ticket extra, a TikTok callback and an
 * Instagram OAuth redirect. Ticket links are parsed into a NyxTicketLink holding a path id or
 * slug, an https URL and the query map. Every branch ends in route, which starts LoginActivity or
 * MainActivity and finishes this activity.
 */
package net.garvolia.android.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import kotlin.text.Regex
import net.garvolia.android.base_view_controllers.NyxActivity
import net.garvolia.android.entity.SettingsItemKey
import net.garvolia.android.entity.data.InstagramCodeAndVerifier
import net.garvolia.android.entity.data.NyxTicketLink
import net.garvolia.android.entity.data.TikTokAuthResponse
import net.garvolia.android.services.NyxTikTokService
import net.garvolia.android.util.storage.CachingStorage
import net.garvolia.android.util.storage.SharedPreferenceManager

class LaunchActivity : NyxActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on creation, so an intent delivered through onNewIntent does not trigger it
        // again.
        CachingStorage.instance.fetchFcmToken()
        handleApplicationFlow(intent)
    }
    
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleApplicationFlow(intent)
    }
    
    /**
     * Logged-out users get only TikTok and ticket handling; message, continue-ticket and Instagram
     * intents fall through to the plain login screen. When logged in, the order of checks decides
     * precedence: an intent that carries both a message id and ticket data opens the message.
     */
    private fun handleApplicationFlow(intent: Intent?) {
        if (intent == null) {
            if (isLoggedIn()) {
                route(MainActivity.newInstance(this))
            } else {
                route(LoginActivity.newInstance(this))
            }
            return
        }
        
        // Handle not-logged in experience
        if (!isLoggedIn()) {
            // Check for TikTok callback
            val tikTokResponse = NyxTikTokService.handleTikTokIntent(this, intent)
            if (tikTokResponse != null) {
                route(LoginActivity.newInstanceTikTok(this, tikTokResponse))
                return
            }
            
            // Check for a ticket link
            if (isTicketIntent(intent)) {
                // The non-null assertion holds because isTicketIntent returns false when data is
                // null.
                val ticketLink = getNyxTicketLinkFromUri(intent.data!!)
                // getNyxTicketLinkFromUri sets url on every link it returns, so in practice this
                // only rejects a null link.
                if (ticketLink?.url != null) {
                    route(LoginActivity.newInstanceTickets(this, ticketLink.url))
                    return
                }
            }
            
            // Default to login page
            route(LoginActivity.newInstance(this))
            
            return
        }
        
        // If user is logged in - Check for a message intent first
        if (isMessageIntent(intent)) {
            // The extra was just checked non-null by isMessageIntent, so the assertion cannot fail
            // here.
            route(MainActivity.newInstanceMessage(this, intent.getStringExtra("nyx_msg_id")!!))
            return
        }
        
        // Check for a ticket link
        if (isTicketIntent(intent)) {
            val ticketLink =
                getNyxTicketLinkFromUri(intent.data!!)
            if (ticketLink != null) {
                route(MainActivity.newInstanceTickets(this, ticketLink))
                return
            }
        }
        
        // Check for a continue ticket flow intent
        if (isContinueTicketFlowInApp(intent)) {
            val eventSlug = intent.getStringExtra("nyx_open_ticket_event_slug")
            if (eventSlug != null) {
                // Only the slug is supplied here; the other NyxTicketLink fields take their
                // defaults.
                route(MainActivity.newInstanceTickets(this, NyxTicketLink(eventSlug = eventSlug)))
                return
            }
        }
        
        // Check for a TikTok callback
        val tikTokResponse = NyxTikTokService.handleTikTokIntent(this, intent)
        if (tikTokResponse != null) {
            route(MainActivity.newInstanceTikTok(this, tikTokResponse))
            return
        }
        
        // Check for an Instagram web flow
        val instagramResponse = getConnectInstagramResponse(intent)
        if (instagramResponse != null) {
            route(MainActivity.newInstanceInstagram(this, instagramResponse))
            return
        }

        // Default to main page
        route(MainActivity.newInstance(this))
    }
    
    private fun isMessageIntent(intent: Intent): Boolean {
        return intent.getStringExtra("nyx_msg_id") != null
    }
    
    private fun isContinueTicketFlowInApp(intent: Intent): Boolean {
        return intent.getStringExtra("nyx_open_ticket_event_slug") != null
    }
    
    private fun isTicketIntent(intent: Intent): Boolean {
        val uri = intent.data ?: return false
        val host = uri.host?.lowercase()
        return host == "tickets.example" || host == "stage-tickets.example" ||
                (uri.scheme == "nyx" && (host == "events" || host == "e"))
    }
    
    private fun getConnectInstagramResponse(intent: Intent): InstagramCodeAndVerifier? {
        val state = SharedPreferenceManager.instanceCache.getString(SettingsItemKey.SETTINGS_ITEM_KEY_OAUTH_STATE)
        // The redirect is accepted only when its state query parameter equals the stored OAuth
        // state.
        if (intent.data != null && intent.data!!.host == "members.example" && intent.data!!.path == "/api/mobile_instagram_redirect"
            && state == intent.data!!.getQueryParameter("state")) {
            // The stored state is removed on a match, so that stored value can be matched only
            // once.
            SharedPreferenceManager.instanceCache.removeValue(SettingsItemKey.SETTINGS_ITEM_KEY_OAUTH_STATE)
            // The returned verifier is the state value taken from the redirect.
            return InstagramCodeAndVerifier(code = intent.data!!.getQueryParameter("code"), verifier = intent.data!!.getQueryParameter("state"))
        }
        return null
    }
    
    private fun getNyxTicketLinkFromUri(uri: Uri): NyxTicketLink? {
        val scheme = uri.scheme?.lowercase()
        val host = uri.host?.lowercase()

        // Any nyx host passes this check, which is looser than isTicketIntent's events/e rule.
        if (scheme != "nyx" && host != "tickets.example" && host != "stage-tickets.example")
            return null

        val uriString = uri.toString()

        val pathIdRegex = Regex("/events/([A-Za-z0-9]{8,})")
        // The slug stops at the next "?" or "/"; "/e/summer-fest?ref=x" yields "summer-fest".
        val pathSlugRegex = Regex("/e/([^?/]+)")

        // 1. First try /events/{id}
        val pathId = pathIdRegex.find(uriString)?.groups?.get(1)?.value
        if (pathId != null) {
            val url = getTicketUrlById(uri)
            val queryMap = getQueriesMap(uri)
            return NyxTicketLink(
                url = url,
                eventSlug = null,
                queries = queryMap,
                eventId = pathId
            )
        }

        // 2. Try /e/{slug}
        val pathSlug = pathSlugRegex.find(uriString)?.groups?.get(1)?.value
        if (pathSlug != null) {
            val url = getTicketUrlBySlug(uri)
            val queryMap = getQueriesMap(uri)
            return NyxTicketLink(
                url = url,
                eventSlug = pathSlug,
                queries = queryMap,
                eventId = null
            )
        }

        return null
    }

    
    private fun getQueriesMap(uri: Uri): Map<String, String> {
        val query = mutableMapOf<String, String>()
        // getQueryParameter returns only the first value, so for a repeated key only that first
        // value is kept.
        uri.queryParameterNames.forEach {
            val param = uri.getQueryParameter(it)
            if (param != null)
                query[it] = param
        }
        return query
    }
    
    private fun getTicketUrlById(uri: Uri): String {
        return if (uri.scheme == "nyx") {
            var url = "https://tickets.example/events${uri.path}"
            if (uri.query != null) {
                url += "?${uri.query}"
            }
            url
        } else {
            // https ticket links are passed on unchanged, including any fragment.
            uri.toString()
        }
    }
    
    private fun getTicketUrlBySlug(uri: Uri): String {
        return if (uri.scheme == "nyx") {
            var url = "https://tickets.example/e${uri.path}"
            if (uri.query != null) {
                url += "?${uri.query}"
            }
            url
        } else {
            uri.toString()
        }
    }
    
    private fun isLoggedIn(): Boolean {
        // We must have a JWT and user profile to see the application
        return CachingStorage.instance.hasJWT() && CachingStorage.instance.profile != null
    }
    
    private fun route(intent: Intent) {
        // REORDER_TO_FRONT brings an existing instance of the target to the front instead of
        // stacking a new one. finish() keeps this activity out of the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(intent)
        finish()
    }
}
