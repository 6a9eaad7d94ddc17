package net.garvolia.android.fragments.profile

import android.view.View
import net.garvolia.android.R
import net.garvolia.android.fragments.profile.editEmailFragment.EditEmailFragment
import net.garvolia.android.views.NyxVerificationDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class EditEmailFragmentTest : ProfileTest() {

    private fun enterCode(code: String) {
        waitUntil { ShadowDialog.getLatestDialog() is NyxVerificationDialog && ShadowDialog.getLatestDialog().isShowing }
        // The dialog is found through Robolectric's latest-dialog record, because it is outside
        // the fragment's views.
        val dialog = ShadowDialog.getLatestDialog() as NyxVerificationDialog
        dialog.binding.nyxVerificationCodeDialogVerificationCodeInput.setText(code.take(4))
        assertFalse(dialog.binding.nyxVerificationCodeDialogOkButton.isEnabled) // the code has 5 characters
        dialog.binding.nyxVerificationCodeDialogVerificationCodeInput.setText(code)
        tap(dialog.binding.nyxVerificationCodeDialogOkButton)
    }

    private fun openEditEmail(): EditEmailFragment {
        tap(openProfile(), R.id.emailView)
        return shown()
    }

    @Test
    fun `a new address is verified with the code and shown on the profile`() {
        val edit = openEditEmail()
        type(edit, R.id.emailView, "maja.new@example.com")
        tap(edit, R.id.nyx_toolbar_save_button)
        enterCode(backend.lastVerificationCode())

        waitForDialog("E-mail updated")
        assertTrue("maja.new@example.com" in texts(profileLoaded().requireView()))
        // A successful change closes the edit page.
        assertFalse(edit.isAdded)
    }

    @Test
    fun `an invalid address shows red and keeps Save off`() {
        val edit = openEditEmail()
        val save = edit.requireView().findViewById<View>(R.id.nyx_toolbar_save_button)
        val field = edits(edit.requireView().findViewById(R.id.emailView)).first()
        // This address is rejected, so Save stays off and the text turns the danger color.
        type(edit, R.id.emailView, "maja@example")
        assertFalse(save.isEnabled)
        assertEquals(main.getColor(R.color.danger), field.currentTextColor)
        type(edit, R.id.emailView, "member@example.com") // the current one
        // Entering the current address keeps Save off as well.
        assertFalse(save.isEnabled)
        type(edit, R.id.emailView, "maja@example.org")
        assertTrue(save.isEnabled)
        // A valid new address enables Save and restores the normal text color.
        assertEquals(main.getColor(R.color.text), field.currentTextColor)
    }

    @Test
    fun `a wrong code shows its error and leaves the address`() {
        val edit = openEditEmail()
        type(edit, R.id.emailView, "maja.new@example.com")
        tap(edit, R.id.nyx_toolbar_save_button)
        // Chooses 11111 when the real code is 00000 and 00000 otherwise, so the entered code never
        // matches.
        enterCode(if (backend.lastVerificationCode() == "00000") "11111" else "00000")

        waitUntil { "The verification code is not valid" in dialogTexts() }
        assertTrue(edit.isAdded)
        // The edit page stays open and the profile still holds the old address.
        assertEquals("member@example.com", profileLoaded().viewModel.profile.value!!.email)
    }
}
