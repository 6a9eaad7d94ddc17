/*
 * Checks the payment method screen. It fetches and shows the saved card. A new card is saved or
 * declined depending on StripeStandIn.paid. Values posted to the view model's sca open the result
 * dialogs directly. Swiping the card left deletes it after a confirmation. StripeStandIn.paid is a
 * static flag, so unpaid resets it after each test to keep one test's setting out of the next.
 */
package net.garvolia.android.fragments.profile

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.stripe.android.StripeStandIn
import net.garvolia.android.R
import net.garvolia.android.entity.CreditCardType
import net.garvolia.android.entity.SCAStatus
import net.garvolia.android.entity.data.SCA
import net.garvolia.android.fragments.profile.paymentMethodFragment.PaymentMethodFragment
import net.garvolia.android.views.NyxCreditCard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PaymentMethodFragmentTest : ProfileTest() {

    @After
    fun unpaid() {
        StripeStandIn.paid = false
    }

    private fun openPaymentMethod(): PaymentMethodFragment {
        tap(openProfile(), R.id.paymentMethodView)
        val fragment = shown<PaymentMethodFragment>()
        // The saved-card fetch must finish before cards are read or entered, or currentCardView
        // could still be empty.
        waitUntil { fragment.viewModel.isFetchingSavedCard.value == false }
        return fragment
    }

    private fun enterCard(fragment: PaymentMethodFragment, number: String, expiryDate: String = "12/30") {
        // Destructuring takes the first three EditTexts under newCardView in layout order, the
        // number, expiry and CVC; fewer than three would throw.
        val (cardNumber, expiry, cvc) = edits(fragment.requireView().findViewById(R.id.newCardView))
        cardNumber.setText(number)
        expiry.setText(expiryDate)
        cvc.setText("123")
        settle(100)
    }

    @Test
    fun `the saved card is shown and the unpaid billing stand-in declines a new one`() {
        val fragment = openPaymentMethod()
        val card = texts(fragment.requireView().findViewById(R.id.currentCardView)).joinToString(" ")
        // Passing the joined card text as the message prints what was rendered if the check fails.
        assertTrue(card, "4242" in card && "12" in card && "2031" in card)
        assertTrue("Enter card details" in texts(fragment.requireView()))
        enterCard(fragment, "4000002500003155")
        assertTrue("Save card" in texts(fragment.requireView()))
        tap(fragment, R.id.submitButton)

        waitForDialog("Card error")
        assertTrue("The payment was declined." in dialogTexts())
        settle(200)
        assertTrue("Save card" in texts(fragment.requireView())) // and it can be tried again
    }

    @Test
    fun `with billing paid a new card is confirmed and replaces the saved one`() {
        StripeStandIn.paid = true
        val fragment = openPaymentMethod()
        enterCard(fragment, "5555555555554444", "09/31")
        tap(fragment, R.id.submitButton)

        waitForDialog("Card saved")
        assertTrue("Your card was replaced." in dialogTexts())
        // The saved card is fetched again after replacement, so the test waits until last4 is no
        // longer the old 4242 before reading the view.
        waitUntil { fragment.viewModel.savedCard.value?.last4 != "4242" }
        val card = fragment.requireView().findViewById<NyxCreditCard>(R.id.currentCardView)
        // An expiry typed as 09/31 is shown as Expires 9/2031, the month without its leading zero
        // and the year in four digits.
        assertTrue(texts(card).containsAll(listOf("4444", "Expires 9/2031")))
        assertEquals(CreditCardType.MASTERCARD, card.cardType)
    }

    @Test
    fun `a save that needs no authentication succeeds at once and a failed one shows its dialog`() {
        val fragment = openPaymentMethod()
        enterCard(fragment, "4000002500003155")
        fragment.viewModel.sca.postValue(null) // POST payment/card answered 204: no SCA
        waitForDialog("Card saved")
        assertTrue("Your card was replaced." in dialogTexts())
        tapDialog()
        enterCard(fragment, "4000002500003155")
        fragment.viewModel.sca.postValue(SCA("seti_1_secret_2", "pm_1", SCAStatus.REQUIRES_ACTION, null)) // confirmed unpaid: declined
        waitForDialog("Verification failed")
        assertTrue("The payment was declined." in dialogTexts())
    }

    @Test
    fun `swiping the card left asks and deletes it, and then there is no card`() {
        val fragment = openPaymentMethod()
        swipeLeft(fragment.requireView().findViewById(R.id.currentCardSwipeView))
        chooseAction("Delete card")
        // Both the card becoming null and the progress view turning off are awaited, so the empty
        // message is read only after the delete has finished.
        waitUntil { fragment.viewModel.savedCard.value == null && fragment.viewModel.showProgressFrag.value == false }
        assertTrue(fragment.requireView().findViewById<View>(R.id.noCardMessageView).isShown)

        pull(fragment.requireView().findViewById(R.id.swipeToRefreshView)) // GET payment/card answers 404
        waitUntil { fragment.viewModel.isRefreshing.value == false && fragment.viewModel.isFetchingSavedCard.value == false }
        assertTrue(fragment.requireView().findViewById<View>(R.id.noCardMessageView).isShown)
        // A 404 means there is no card, not an error, so the error view stays hidden while the
        // no-card message shows.
        assertFalse(fragment.requireView().findViewById<View>(R.id.currentCardErrorView).isShown)
    }

    private fun swipeLeft(view: View) {
        // One timestamp serves as both down time and event time for every event, so the gesture is
        // as fast as it can be.
        val time = SystemClock.uptimeMillis()
        val y = view.height / 2f
        // The finger goes down at 90% of the width, moves through 50% to 10% and lifts there, a
        // leftward drag across most of the view.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to view.width * 0.9f, MotionEvent.ACTION_MOVE to view.width * 0.5f,
                MotionEvent.ACTION_MOVE to view.width * 0.1f, MotionEvent.ACTION_UP to view.width * 0.1f)) {
            // The last argument of MotionEvent.obtain is the meta state; the events are dispatched
            // one by one in down, move, move, up order.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        }
        settle(100)
    }
}
