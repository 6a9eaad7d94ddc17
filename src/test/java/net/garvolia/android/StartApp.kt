package net.garvolia.android

import android.app.Activity
import android.view.View
import android.widget.EditText
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The app's start command (README): the backend stand-in on this machine, then the app's Application and
 * LaunchActivity as the launcher starts it, under Robolectric. Prints what each screen shows. With -Demail= and
 * -Dpassword= it also logs in on the login screen and prints the screen that follows. Not part of the test run.
 */
class StartApp : AppTest() {

    @Test
    fun start() {
        println("Backend stand-in: ${backend.url()}")
        val login = launch()
        show(login)
        val email = System.getProperty("email") ?: return
        login.findViewById<EditText>(R.id.activity_login_input_email_value).setText(email)
        login.findViewById<EditText>(R.id.activity_login_input_password_value).setText(System.getProperty("password", ""))
        login.findViewById<View>(R.id.activity_login_standard_login_button).performClick()
        settle()
        show(if (shadowOf(login).peekNextStartedActivity() != null) next(login) else login)
    }

    private fun show(activity: Activity) {
        settle()
        println("== ${activity.javaClass.simpleName} ==")
        screen(activity).forEach { println("  $it") }
    }
}
