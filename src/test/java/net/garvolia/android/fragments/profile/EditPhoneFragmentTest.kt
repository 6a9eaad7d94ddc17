/*
 * Checks the phone editor opened from the profile. Typed numbers are rewritten to E164 for the
 * locale's region. An invalid number turns the field the danger colour and disables Save. A valid
 * number is saved once the verification dialog has the code the backend issued.
 */
package net.garvolia.android.fragments.profile

import android.view.View
import net.garvolia.android.R
import net.garvolia.android.fragments.profile.editPhoneFragment.EditPhoneFragment
import net.garvolia.android.views.NyxVerificationDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

class EditPhoneFragmentTest : ProfileTest() {

    private fun openEditPhone(): EditPhoneFragment {
        tap(openProfile(), R.id.phoneView)
        return shown()
    }

    @Test
    fun `a national number is sent as E164, verified and shown on the profile`() {
        val edit = openEditPhone()
        type(edit, R.id.phoneView, "(201) 555-0123") // the locale's region is US
        // The field's own text is read before Save is tapped, so the rewrite to E164 happens while
        // typing, not on save.
        assertEquals("+12015550123", edits(edit.requireView().findViewById(R.id.phoneView)).first().text.toString())
        tap(edit, R.id.nyx_toolbar_save_button)
        // The dialog can exist before it is showing, so both its type and isShowing are awaited
        // before its binding is touched.
        waitUntil { ShadowDialog.getLatestDialog() is NyxVerificationDialog && ShadowDialog.getLatestDialog().isShowing }
        val dialog = ShadowDialog.getLatestDialog() as NyxVerificationDialog
        // backend.lastVerificationCode() gives the code produced by the app's request, so the
        // dialog is filled just as a user reading that code would fill it.
        dialog.binding.nyxVerificationCodeDialogVerificationCodeInput.setText(backend.lastVerificationCode())
        tap(dialog.binding.nyxVerificationCodeDialogOkButton)

        waitForDialog("Phone updated")
        // profileLoaded returns the profile sheet once its view model holds a profile, so the new
        // number is looked for among the sheet's texts.
        assertTrue("+12015550123" in texts(profileLoaded().requireView()))
    }

    @Test
    @Config(qualifiers = "da-rDK")
    fun `a number is read for the locale's region and an invalid one shows red`() {
        val edit = openEditPhone()
        val save = edit.requireView().findViewById<View>(R.id.nyx_toolbar_save_button)
        val field = edits(edit.requireView().findViewById(R.id.phoneView)).first()
        // Under da-rDK the region is DK, and these six digits do not make a valid number there, so
        // Save stays disabled and the text turns red.
        type(edit, R.id.phoneView, "2030 40")
        assertFalse(save.isEnabled)
        assertEquals(main.getColor(R.color.danger), field.currentTextColor)
        type(edit, R.id.phoneView, "20 30 40 51")
        // Eight digits make a valid number, which the field rewrites with +45 in front, for
        // example 20 30 40 51 becomes +4520304051.
        assertEquals("+4520304051", field.text.toString())
        assertTrue(save.isEnabled)
        assertEquals(main.getColor(R.color.text), field.currentTextColor)
    }
}
