package net.garvolia.android.activities

import android.view.View
import net.garvolia.android.AppTest
import net.garvolia.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LaunchActivityTest : AppTest() {

    @Test
    fun `with no session the launcher opens the login form`() {
        val screen = launch()

        assertTrue(screen is LoginActivity)
        for (id in listOf(R.id.activity_login_input_email_value, R.id.activity_login_input_password_value, R.id.activity_login_standard_login_button)) {
            assertEquals(View.VISIBLE, screen.findViewById<View>(id).visibility)
        }
    }
}
