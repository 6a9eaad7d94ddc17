package net.garvolia.android.fragments.clubs

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.google.gson.JsonObject
import com.stripe.android.StripeStandIn
import com.stripe.android.view.CardInputWidget
import net.garvolia.android.R
import net.garvolia.android.activities.MainActivity
import net.garvolia.android.entity.PaymentPlanInterval
import net.garvolia.android.entity.data.PaymentPlan
import net.garvolia.android.fragments.clubs.clubFragment.ClubFragment
import net.garvolia.android.fragments.clubs.identitiesFragment.IdentitiesFragment
import net.garvolia.android.fragments.clubs.upgradeDetailsFragment.UpgradeDetailsFragment
import net.garvolia.android.fragments.clubs.upgradePaymentFragment.UpgradePaymentFragment
import net.garvolia.android.fragments.clubs.upgradesFragment.UpgradesFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

class UpgradePaymentFragmentTest : ClubsAppTest() {

    /**
     * Resets the static flag after every test, so a test that set it to true cannot carry a paid
     * billing result into the next test.
     */
    @After
    fun unpaid() {
        StripeStandIn.paid = false
    }

    /** From Roof Garden's "upgrade available" banner to the payment page of Roof VIP's monthly plan. */
    private fun openPayment() {
        openClub("Roof Garden")
        tap(R.id.membershipActionView)
        waitUntil { top() is UpgradesFragment }
        item(view(R.id.listView), 0).performClick()
        waitUntil { top() is UpgradeDetailsFragment }
        // Picks the second plan row, which is the monthly 49.00 plan, not the preselected first
        // row.
        item(view(R.id.plansListView), 1).performClick()
        tap(R.id.continueButton)
        waitUntil { top() is UpgradePaymentFragment && shows("4242") }
    }

    @Test
    fun `an upgrade is chosen, its terms read and accepted, and paying meets the unpaid billing stand-in`() {
        openClub("Roof Garden")
        tap(R.id.membershipActionView)
        waitUntil { top() is UpgradesFragment }
        item(view(R.id.listView), 0).performClick()
        waitUntil { top() is UpgradeDetailsFragment && shows("Bring a friend") }
        val plans = view<RecyclerView>(R.id.plansListView)
        // Rows are ordered by cost per month. The quarterly plan costs 129.00 / 3 = 43.00 a month.
        // Its saving against the dearest plan is 1 - 43/49 ≈ 12.2%, shown as -12.2%, and the ✔
        // marks the preselected row.
        assertEquals(listOf("✔", "dkk 129.00 every 3 months", "dkk 43.00 / month", "-12.2%"), texts(item(plans, 0)))
        // The monthly plan is the dearest here, so its row has no saving text.
        assertEquals(listOf("○", "dkk 49.00 per month", "dkk 49.00 / month"), texts(item(plans, 1)))
        item(plans, 1).performClick()
        tap(R.id.continueButton)
        waitUntil { top() is UpgradePaymentFragment && shows("4242") }
        assertTrue(shows("dkk 49.00 per month"))
        // Pay stays disabled until the terms are accepted further down.
        assertFalse(view<View>(R.id.payButton).isEnabled)
        assertEquals(View.GONE, view<View>(R.id.googlePayContainerView).visibility)

        tap(R.id.termsButton)
        waitUntil { top() is TermsWebViewFragment }
        // Robolectric's WebView shadow records the last URL it was asked to load instead of
        // rendering it, so the terms link is checked through that record.
        assertEquals("https://legal.example/#tickets", shadowOf(view<WebView>(R.id.webView)).lastLoadedUrl)
        tap(R.id.nyx_toolbar_back_arrow)
        waitUntil { top() is UpgradePaymentFragment }

        tap(R.id.acceptTermsButton)
        waitUntil { view<View>(R.id.payButton).isEnabled }
        tap(R.id.payButton)
        waitUntil { shows("The payment was declined.") }
        assertTrue(shows("Card error"))
    }

    @Test
    fun `with the billing stand-in paid, Google Pay completes the upgrade and the club page is shown again`() {
        StripeStandIn.paid = true
        openPayment()
        waitUntil { view<View>(R.id.googlePayContainerView).visibility == View.VISIBLE }
        tap(R.id.acceptTermsButton)
        waitUntil { view<View>(R.id.payButton).isEnabled }
        tap(R.id.google_pay_button_root_view)
        waitUntil { shows("Payment complete") }

        // The OK button counts down five seconds before it can be pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        waitUntil { shows("OK") }
        // The countdown dialog is not part of the fragment's views, so its OK button is found
        // through Robolectric's latest-dialog record.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.nyx_dialog_ok_button).performClick()
        waitUntil { top() is ClubFragment }
        // Back from the club page lands on the identities list, which shows that the upgrade
        // screens were removed from the back stack when the payment completed.
        main.onBackPressedDispatcher.onBackPressed()
        waitUntil { top() is IdentitiesFragment }
    }

    @Test
    fun `an invalid card and payment plans changed meanwhile show their errors and leave the page usable`() {
        openPayment()
        tap(R.id.acceptTermsButton)
        // Switches the payment-method toggle to its right side, which shows the still-empty card
        // input, so the pay attempt fails card validation.
        tap(R.id.nyx_toggle_right_container)
        waitUntil { view<View>(R.id.payButton).isEnabled }
        tap(R.id.payButton)
        waitUntil { view<View>(R.id.paymentErrorView).visibility == View.VISIBLE }
        assertTrue(shows("Check your card details."))

        // Fills number, expiry and CVC through the card widget's first three child EditTexts; a
        // valid card hides the error view again.
        val card = view<CardInputWidget>(R.id.nyx_stripe_card_stripe_card)
        (card.getChildAt(0) as EditText).setText("4242424242424242")
        (card.getChildAt(1) as EditText).setText("12/39")
        (card.getChildAt(2) as EditText).setText("123")
        waitUntil { view<View>(R.id.paymentErrorView).visibility == View.GONE }

        // The club edits its payment plans while the member is on the page.
        val api = BackendServer::class.java.getDeclaredField("api").apply { isAccessible = true }.get(backend)
        val db = api.javaClass.getDeclaredField("db").apply { isAccessible = true }.get(api) as JsonObject
        // Changes payment_plans_last_edit on the roof club so it no longer matches what the open
        // page loaded, and the pay request then reports the data as changed.
        db["clubs"].asJsonArray.map { it.asJsonObject }.first { it["identity"].asJsonObject["id"].asString == "idn-roof" }
            .addProperty("payment_plans_last_edit", 1)
        tap(R.id.nyx_toggle_left_container)
        // Waits until the left side of the toggle has hidden the card input before paying again.
        waitUntil { !view<View>(R.id.nyx_stripe_card_stripe_card).isShown }
        tap(R.id.payButton)
        waitUntil { shows("The data changed meanwhile. Refresh and try again.") }
        // After the stale-data error the pay button is enabled again, so the member can retry.
        assertTrue(view<View>(R.id.payButton).isEnabled)
    }

    @Test
    fun `plans are listed by their price over a year with the saving against the dearest, and the current plan is fixed`() {
        openClub("Harbour Club")
        tap(R.id.subscriptionView)
        // Waits until the upgrades have loaded, because the first upgrade is copied below.
        waitUntil { top() is UpgradesFragment && (top() as UpgradesFragment).viewModel.upgrades.value!!.isNotEmpty() }
        val upgrades = top() as UpgradesFragment
        // The arguments are passed in this order: id, amount in minor units (9900 shows as 99.00),
        // a flag, currency, interval and interval count.
        fun plan(id: String, amount: Int, interval: PaymentPlanInterval, count: Int) = PaymentPlan(id, amount, true, "dkk", interval, count)
        val monthly = plan("m", 9900, PaymentPlanInterval.MONTH, 1)
        val upgrade = upgrades.viewModel.upgrades.value!![0].copy(plans = arrayListOf(
            monthly, plan("w", 2500, PaymentPlanInterval.WEEK, 1), plan("y", 99000, PaymentPlanInterval.YEAR, 1), plan("q", 27000, PaymentPlanInterval.MONTH, 3)))
        (main as MainActivity).pushFragment(UpgradeDetailsFragment.newInstance(upgrades.viewModel.identity, upgrade, monthly))
        waitUntil { top() is UpgradeDetailsFragment }

        val plans = view<RecyclerView>(R.id.plansListView)
        // Rows are sorted by cost per month: yearly 990 / 12 = 82.50, quarterly 270 / 3 = 90.00,
        // monthly 99.00 and weekly 25 × 52 / 12 ≈ 108.33. Savings are measured against the weekly
        // plan, the dearest: 1 - 82.50/108.33 ≈ 23.8%, 1 - 90/108.33 ≈ 16.9% and 1 - 99/108.33 ≈
        // 8.6%.
        assertEquals(listOf("○", "dkk 990.00 per year", "dkk 82.50 / month", "-23.8%"), texts(item(plans, 0)))
        assertEquals(listOf("○", "dkk 270.00 every 3 months", "dkk 90.00 / month", "-16.9%"), texts(item(plans, 1)))
        assertEquals(listOf("✔", "dkk 99.00 per month", "Current plan", "dkk 99.00 / month", "-8.6%"), texts(item(plans, 2)))
        assertEquals(listOf("○", "dkk 25.00 per week", "dkk 108.33 / month"), texts(item(plans, 3)))
        // Continue starts disabled because the preselected row is the current plan, and tapping
        // that row keeps it off; only picking another plan enables it.
        assertFalse(view<View>(R.id.continueButton).isEnabled)
        item(plans, 2).performClick()
        assertFalse(view<View>(R.id.continueButton).isEnabled)
        item(plans, 0).performClick()
        assertTrue(view<View>(R.id.continueButton).isEnabled)
    }
}
