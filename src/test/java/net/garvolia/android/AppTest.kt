package net.garvolia.android

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.google.android.material.textfield.TextInputLayout
import net.garvolia.android.activities.LaunchActivity
import net.garvolia.android.entity.SettingsStorageKey
import net.garvolia.android.fragments.tickets.eventTicketsDialogFragment.EventTicketsDialog
import net.garvolia.android.util.storage.CachingStorage
import net.garvolia.android.util.storage.InMemoryStorage
import net.garvolia.android.util.storage.SharedPreferenceManager
import org.greenrobot.eventbus.EventBus
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.nio.file.Paths
import java.time.Duration

/**
 * The base of the app's tests: the backend stand-in on this machine (one per test JVM, its state reset before each
 * test), a clean app state, and driving the app from LaunchActivity as its user does.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        val backend: BackendServer by lazy {
            BackendServer.start(0, Paths.get("stubs/backend/seed.json")).also { System.setProperty("nyx.api.url", it.url()) }
        }
        const val EMAIL = "member@example.com"
        const val PASSWORD = "password1"
    }

    @Before
    fun cleanState() {
        backend.reset()
        // The app keeps its session in singletons that outlive a test's Application: point them at this one.
        val app = RuntimeEnvironment.getApplication()
        copyFields(SharedPreferenceManager(app, SettingsStorageKey.CACHE_STORAGE), SharedPreferenceManager.instanceCache)
        copyFields(CachingStorage(), CachingStorage.instance)
        copyFields(InMemoryStorage(), InMemoryStorage.instance)
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        // The tickets dialog's guard against a second dialog is static; a test's open dialog outlives it.
        EventTicketsDialog.isShowing = false
        // Android starts the manifest's content providers with the app (Picasso's gives it its context);
        // Robolectric leaves that to the host.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it.authority)
        }
    }

    private fun copyFields(from: Any, to: Any) {
        for (field in from.javaClass.declaredFields) {
            if (java.lang.reflect.Modifier.isStatic(field.modifiers)) continue
            field.isAccessible = true
            field.set(to, field.get(from))
        }
    }

    /** Runs the main looper until [done] holds: the backend answers on other threads. */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** Runs the main looper for [ms] of real time, so answers that are on their way arrive. */
    fun settle(ms: Long = 1500) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** Starts [activityClass] with [intent] and runs it to the resumed state, its window focused as Android does. */
    fun <T : Activity> start(activityClass: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(activityClass, intent).setup().windowFocusChanged(true).get()

    /** LaunchActivity as the launcher starts it, then the screen it routes to. */
    fun launch(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): Activity {
        // Started activities are listed app-wide: drop what earlier screens started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        return next(start(LaunchActivity::class.java, intent.setClass(RuntimeEnvironment.getApplication(), LaunchActivity::class.java)))
    }

    /** Logs in on the login form that [launch] opens and returns the screen it leads to (MainActivity). */
    fun login(email: String = EMAIL, password: String = PASSWORD): Activity {
        val login = launch()
        submitLogin(login, email, password)
        waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        return next(login).also { settle() }
    }

    /** Types [email] and [password] into LoginActivity's form and taps the login button. */
    fun submitLogin(login: Activity, email: String, password: String) {
        login.findViewById<EditText>(R.id.activity_login_input_email_value).setText(email)
        login.findViewById<EditText>(R.id.activity_login_input_password_value).setText(password)
        login.findViewById<View>(R.id.activity_login_standard_login_button).performClick()
    }

    /** The activity that [from] started (an implicit intent goes where the manifest sends it), created and resumed. */
    fun next(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity ?: error("${from.javaClass.simpleName} started nothing")
        val name = intent.component?.className ?: from.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        return start(Class.forName(name) as Class<Activity>, intent)
    }

    /** Where [url] redirects to (a provider's sign-in page as the browser or web view meets it). */
    fun redirectOf(url: String): String =
        (java.net.URL(url).openConnection() as java.net.HttpURLConnection).run { instanceFollowRedirects = false; getHeaderField("Location") }

    /** The shown view with [id] (the tabs' hidden fragments hold views with the same ids). */
    fun <T : View> shown(activity: Activity, id: Int): T? {
        fun find(v: View): View? = if (v.id == id && v.isShown) v else
            (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        @Suppress("UNCHECKED_CAST")
        return find(activity.window.decorView) as T?
    }

    /** The texts of the visible TextViews under [view], in layout order. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextInputLayout -> listOfNotNull("[${view.hint}]", view.editText?.text?.toString()?.takeIf { it.isNotBlank() })
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() } ?: view.hint?.let { "[$it]" })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** What the screen shows: the activity's window and the dialogs and sheets open over it. */
    fun screen(activity: Activity): List<String> =
        texts(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { texts(it.window!!.decorView) }
}
