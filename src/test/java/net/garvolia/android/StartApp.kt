package net.garvolia.android

import android.app.Activity
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The app's start command (README): the backend stand-in on this machine, then the app's Application and
 * LaunchActivity as the launcher starts it, under Robolectric. Prints what each screen shows. With -Demail= and
 * -Dpassword= it logs in on the login screen first and prints the screen that follows instead (or the login
 * screen with its error). Not part of the test run.
 */
class StartApp : AppTest() {

    @Test
    fun start() {
        println("Backend stand-in: ${backend.url()}")
        val login = launch()
        val email = System.getProperty("email") ?: return show(login)
        submitLogin(login, email, System.getProperty("password", ""))
        settle()
        show(if (shadowOf(login).peekNextStartedActivity() != null) next(login) else login)
    }

    private fun show(activity: Activity) {
        settle()
        println("== ${activity.javaClass.simpleName} ==")
        screen(activity).forEach { println("  $it") }
    }
}
