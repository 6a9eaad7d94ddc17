package net.garvolia.android.fragments.clubs

import net.garvolia.android.R
import net.garvolia.android.activities.MainActivity
import net.garvolia.android.entity.SubscriptionStatus
import net.garvolia.android.fragments.clubs.upgradePaymentFragment.UpgradePaymentFragment
import net.garvolia.android.fragments.clubs.upgradesFragment.UpgradesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class UpgradesFragmentTest : ClubsAppTest() {

    /**
     * Asks the backend, as the member, for one identity and returns its subscription object, which
     * confirms the server state behind the UI.
     */
    private fun subscriptionOf(club: String) = asMember("GET", "identities/$club")["subscription"].asJsonObject

    /** Taps the action row of the subscription card and confirms the sheet it opens. */
    private fun confirmSubscriptionAction() {
        tap(R.id.subscriptionActionView)
        // The sheet is a dialog fragment found by its tag, and its view exists only once it has
        // been created, so clicking any earlier would find no list.
        waitUntil { main.supportFragmentManager.findFragmentByTag("NyxActionsDialog")?.view != null }
        // The first action in the sheet is confirmed, both when canceling and when resuming.
        item(view(R.id.listView, sheet("NyxActionsDialog")), 0).performClick()
    }

    @Test
    fun `the subscription page shows the plan, cancels and resumes it and opens the invoices`() {
        openClub("Harbour Club")
        tap(R.id.subscriptionView)
        waitUntil { top() is UpgradesFragment && shows("Current") }
        assertEquals(listOf("Status", "Active"), texts(view(R.id.subscriptionStatusView)))
        assertEquals(listOf("Plan", "dkk 99.00 / month"), texts(view(R.id.subscriptionPlanView)))
        // The period is matched by its shape (word, day, comma and four-digit year on each side),
        // because the actual dates depend on the current time.
        assertTrue(texts(view(R.id.subscriptionPeriodView))[1].matches(Regex("\\w+ \\d+, \\d{4} - \\w+ \\d+, \\d{4}")))
        assertEquals(listOf("Harbour Gold", "From", "dkk 82.50", "per month", "Current", "›"), texts(item(view(R.id.listView), 0)))

        // The same action row toggles: while the subscription is active it cancels at the end of
        // the period, and once canceled it resumes.
        confirmSubscriptionAction()
        waitUntil { shows("Subscription canceled") }
        assertEquals(listOf("Status", "Ends at the end of the period"), texts(view(R.id.subscriptionStatusView)))
        assertTrue(subscriptionOf("idn-harbour")["cancel_at_end"].asBoolean)

        confirmSubscriptionAction()
        waitUntil { shows("Subscription resumed") }
        assertEquals(listOf("Status", "Active"), texts(view(R.id.subscriptionStatusView)))
        assertTrue(!subscriptionOf("idn-harbour")["cancel_at_end"].asBoolean)

        tap(R.id.invoicesView)
        waitUntil { shows("HC-1004") }
    }

    @Test
    fun `the status names the club's cancellation first, then a cancellation at the period's end, then a payment past due`() {
        openClub("Harbour Club")
        tap(R.id.subscriptionView)
        waitUntil { top() is UpgradesFragment }
        val identity = (top() as UpgradesFragment).viewModel.identity
        val active = identity.subscription!!
        // The cases add flags one at a time to show which one wins. cancelAtEnd overrides
        // PAST_DUE, and canceledByVenue overrides both and leaves the action row with no text
        // after its label.
        val cases = listOf(
            active to listOf("Active", "Cancel subscription"),
            active.copy(status = SubscriptionStatus.PAST_DUE) to listOf("Past due", "Pay outstanding amount"),
            active.copy(status = SubscriptionStatus.PAST_DUE, cancelAtEnd = true) to listOf("Ends at the end of the period", "Resume subscription"),
            active.copy(status = SubscriptionStatus.PAST_DUE, cancelAtEnd = true, canceledByVenue = true) to listOf("Canceled by the club")
        )
        for ((subscription, expected) in cases) {
            (main as MainActivity).pushFragment(UpgradesFragment.newInstance(identity.copy(subscription = subscription)))
            // Waits for the newly opened instance bound to this case's subscription, so the views
            // of the previous case's fragment are not read.
            waitUntil { (top() as? UpgradesFragment)?.viewModel?.identity?.subscription == subscription }
            // drop(1) removes each row's label, leaving the status text followed by the action
            // text.
            assertEquals(expected, texts(view(R.id.subscriptionStatusView)).drop(1) + texts(view(R.id.subscriptionActionView)).drop(1))
        }
    }

    @Test
    fun `a past-due subscription's outstanding amount is loaded, and paying it meets the unpaid billing stand-in`() {
        openClub("Blue Note Cellar")
        tap(R.id.subscriptionView)
        waitUntil { top() is UpgradesFragment && shows("Past due") }
        tap(R.id.subscriptionActionView)
        // On a past-due subscription the action row opens the payment page for the outstanding
        // amount.
        waitUntil { top() is UpgradePaymentFragment && shows("sek 149.00") }
        assertEquals(listOf("Outstanding payment", "sek 149.00"), listOf(view<android.widget.TextView>(R.id.purchaseItemHeaderView).text.toString(), view<android.widget.TextView>(R.id.purchaseItemPriceView).text.toString()))

        tap(R.id.payButton)
        waitUntil { shows("The payment was declined.") }
        assertTrue(shows("Card error"))
        // The declined payment leaves the subscription past due on the backend.
        assertEquals("past_due", subscriptionOf("idn-jazz")["status"].asString)
    }
}
