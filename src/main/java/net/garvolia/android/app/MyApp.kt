/*
 * Sets up Firebase, Analytics, Crashlytics, the Stripe payment configuration and the Maps SDK when
 * the process starts, and exposes itself through the companion instance. logout clears the cached
 * session, opens the login screen, finishes the calling activity, posts a logged-out event and
 * then updates the Crashlytics user id from the profile cache.
 */
package net.garvolia.android.app

import android.app.Application
import android.content.Context
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapsSdkInitializedCallback
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.stripe.android.PaymentConfiguration
import net.garvolia.android.activities.LoginActivity
import net.garvolia.android.base_view_controllers.NyxActivity
import net.garvolia.android.entity.EventBusEvents
import net.garvolia.android.util.EventBusEvent
import net.garvolia.android.util.storage.CachingStorage
import org.greenrobot.eventbus.EventBus

class MyApp : Application(), OnMapsSdkInitializedCallback {

    /**
     * Stays null until the Maps SDK reports which renderer it picked.
     */
    private var mapRenderer: MapsInitializer.Renderer? = null

    private fun configureCrashReporting() {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }

    private fun setupStripe() {
        PaymentConfiguration.init(applicationContext, "pk_live_YOUR_PUBLISHABLE_KEY")
    }

    /**
     * loggedOut chooses between the two login intents.
     */
    fun logout(context: NyxActivity, loggedOut: Boolean = false) {
        CachingStorage.clearSession()

        if (loggedOut) {
            context.startActivity(LoginActivity.newInstanceLoggedOut(this))
        } else {
            context.startActivity(LoginActivity.newInstance(this))
        }
        context.finish()

        EventBus.getDefault().post(EventBusEvent(EventBusEvents.EVENT_BUS_EVENT_LOGGED_OUT, null))
        setCrashlyticsUserIdentifier()
    }

    override fun onCreate() {
        // Assigned before anything else, so code run during startup can already reach instance and
        // context.
        instance = this
        super.onCreate()
        // The default FirebaseApp must exist before the Analytics and Crashlytics getInstance
        // calls below.
        FirebaseApp.initializeApp(this)
        FirebaseAnalytics.getInstance(this)
        setupStripe()
        configureCrashReporting()
        setCrashlyticsUserIdentifier()
        // LATEST is only requested; the renderer actually in use arrives later in
        // onMapsSdkInitialized.
        MapsInitializer.initialize(this, MapsInitializer.Renderer.LATEST, this)
    }

    override fun onMapsSdkInitialized(renderer: MapsInitializer.Renderer) {
        mapRenderer = renderer
    }

    companion object {

        /**
         * Null until onCreate runs; the private setter leaves MyApp as the only writer.
         */
        var instance: MyApp? = null
            private set

        val context: Context?
            get() = instance
    }

    fun setCrashlyticsUserIdentifier(){
        val crashlytics = FirebaseCrashlytics.getInstance()
        // With no cached profile the id is the empty string, which replaces any earlier user id.
        val id = CachingStorage.instance.profile?.id ?: ""
        crashlytics.setUserId(id)
    }
}
