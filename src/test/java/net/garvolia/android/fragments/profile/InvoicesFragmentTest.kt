/*
 * Checks the profile's invoices list, which loads 20 invoices at first and fetches the rest when
 * scrolled to its end. A row opens its PDF through a started activity. An invoice without a
 * document shows a not-found dialog instead. Pull to refresh reloads from the first page.
 */
package net.garvolia.android.fragments.profile

import androidx.recyclerview.widget.RecyclerView
import net.garvolia.android.R
import net.garvolia.android.fragments.profile.invoicesFragment.InvoicesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class InvoicesFragmentTest : ProfileTest() {

    /** The member's 23 invoices, newest first, 20 a page: more than a phone's screen holds. */
    private val numbers = listOf("BN-0302", "HC-1004", "HC-1003", "BN-0301", "HC-1002", "HC-1001") +
        (0 until 17).map { if (it % 2 == 0) "HC-%04d".format(999 - it / 2) else "BN-%04d".format(299 - it / 2) }

    private fun openInvoices(): RecyclerView {
        tap(openProfile(), R.id.invoicesView)
        val list = shown<InvoicesFragment>().requireView().findViewById<RecyclerView>(R.id.listView)
        // Waiting for the first item and then settling lets the first page finish binding before
        // rows are read.
        waitUntil { list.adapter!!.itemCount > 0 }
        settle(200)
        return list
    }

    private fun row(list: RecyclerView, i: Int): List<String> {
        // Only bound rows have view holders, so the row is scrolled into view and awaited before
        // its texts are read.
        list.scrollToPosition(i)
        waitUntil { list.findViewHolderForAdapterPosition(i) != null }
        return texts(list.findViewHolderForAdapterPosition(i)!!.itemView)
    }

    @Test
    fun `invoices page in as the list scrolls and a row opens its PDF`() {
        val list = openInvoices()
        // 23 invoices at 20 a page: the first load holds exactly one full page.
        assertEquals(20, list.adapter!!.itemCount)
        val first = row(list, 0)
        assertEquals(listOf("BN-0302", "Blue Note Cellar (Blue Note Cellar AB)"), first.take(2))
        assertEquals(4, first.size) // with the date
        assertEquals("sek 149.00", first[3])

        // A scroll far past the end asks for the next page; the count reaching 23 shows that the
        // remaining 3 were appended after the first 20.
        list.scrollBy(0, 50_000)
        waitUntil { list.adapter!!.itemCount == 23 }
        // The whole order is compared, so the appended page must continue the newest-first order
        // of the first page without gaps or repeats.
        assertEquals(numbers, (0 until 23).map { row(list, it).first() })

        list.findViewHolderForAdapterPosition(22)!!.itemView.let { tap(it) }
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        // The PDF link is built from the backend URL with its api/ suffix removed, so a base
        // ending in api/ becomes base plus invoices/in-1023.pdf.
        assertEquals(backend.url().removeSuffix("api/") + "invoices/in-1023.pdf", shadowOf(main).nextStartedActivity.data.toString())
    }

    @Test
    fun `an invoice without a document shows the not-found dialog and the others still open`() {
        tap(openProfile("guest@example.com", "password2"), R.id.invoicesView)
        val list = shown<InvoicesFragment>().requireView().findViewById<RecyclerView>(R.id.listView)
        waitUntil { list.findViewHolderForAdapterPosition(1) != null }
        assertEquals("RG-0008", row(list, 0).first()) // a draft
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
        waitForDialog("Invoice not found")
        // A draft has no document, so no activity may be started for it.
        assertEquals(null, shadowOf(main).peekNextStartedActivity())

        // Once the dialog is closed, a row with a document still opens its PDF, so the failure
        // leaves the list usable.
        tapDialog()
        tap(list.findViewHolderForAdapterPosition(1)!!.itemView)
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        assertTrue(shadowOf(main).nextStartedActivity.data.toString().endsWith("invoices/in-2001.pdf"))
    }

    @Test
    fun `pull to refresh loads from the start and the last page loads nothing more`() {
        val list = openInvoices()
        list.scrollBy(0, 50_000)
        waitUntil { list.adapter!!.itemCount == 23 }
        // Scrolling back and then to the end again after the last page must not fetch more, so the
        // count stays 23 after settling.
        list.scrollBy(0, -50_000)
        list.scrollBy(0, 50_000)
        settle(500)
        assertEquals(23, list.adapter!!.itemCount)

        pull(shown<InvoicesFragment>().requireView().findViewById(R.id.swipeToRefreshView))
        // Refresh replaces the list with the first page only, so the count falls from 23 back to
        // 20.
        waitUntil { list.adapter!!.itemCount == 20 }
        assertEquals(numbers.take(3), (0 until 3).map { row(list, it).first() })
    }
}
