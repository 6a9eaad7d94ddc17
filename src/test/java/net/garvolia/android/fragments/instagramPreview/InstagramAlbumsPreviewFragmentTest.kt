/*
 * Tests the Instagram album feed opened from a club's media grid. It covers video playback and
 * muting, album paging, expanding a message and the intents that open the profile. openFeed goes
 * from the club page through the grid's RecyclerView into the feed, and later lookups find views
 * inside feed rows with item(feed, n). The second test makes Robolectric refuse intents that no
 * activity resolves, which leads to the app's error path.
 */
package net.garvolia.android.fragments.instagramPreview

import android.widget.TextView
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import net.garvolia.android.R
import net.garvolia.android.fragments.clubs.ClubsAppTest
import net.garvolia.android.views.instagram.InstagramGridView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class InstagramAlbumsPreviewFragmentTest : ClubsAppTest() {

    /** Opens the Harbour Club's album feed from the grid item [index] and returns the feed. */
    private fun openFeed(index: Int): RecyclerView {
        openClub("Harbour Club")
        // The grid exposes its RecyclerView only as its binding's root, so the cast is needed to
        // click an item by index.
        item(view<InstagramGridView>(R.id.instagramMediaView).binding.root as RecyclerView, index).performClick()
        waitUntil { top() is InstagramAlbumsPreviewFragment }
        return view(R.id.listView)
    }

    @Test
    fun `a grid item opens the feed at its album, whose video plays, a tap unmutes, albums page and the logo opens the profile`() {
        val feed = openFeed(1)
        val video = view<PlayerView>(R.id.playerView, item(feed, 1))
        waitUntil { video.player?.playWhenReady == true }
        val player = video.player as ExoPlayer
        // The video's URI is the backend URL with the api/ suffix replaced by the media path, so
        // media is served next to the API.
        assertEquals(backend.url().removeSuffix("api/") + "media/igh-3.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        // Videos start muted, with volume 0 and the ✕ icon; one tap on the player sets the volume
        // to 1 and the icon to ♪.
        assertEquals(0f to "✕", player.volume to view<TextView>(R.id.muteIconView, item(feed, 1)).text)
        video.performClick()
        waitUntil { player.volume == 1f }
        assertEquals("♪", view<TextView>(R.id.muteIconView, item(feed, 1)).text)

        val album = item(feed, 0)
        assertEquals("1/2", view<TextView>(R.id.pageIndicatorView, album).text)
        // Scrolls the album's inner list to its second page, and the indicator then reads
        // current/total.
        view<RecyclerView>(R.id.listView, album).smoothScrollToPosition(1)
        waitUntil { view<TextView>(R.id.pageIndicatorView, album).text == "2/2" }
        tap(R.id.messageView, album)
        // Tapping the message removes its line limit entirely.
        assertEquals(Int.MAX_VALUE, view<TextView>(R.id.messageView, album).maxLines)
        tap(R.id.logoView, album)
        assertEquals("http://instagram.com/_u/harbourclub", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun `with no app to open the profile, following shows an error dialog`() {
        // With activity checks on, Robolectric throws when no activity resolves a started intent,
        // and the follow button turns that failure into an error dialog.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val feed = openFeed(0)
        tap(R.id.follow_button, item(feed, 4))
        waitUntil { shows("No app was found to open Instagram.") }
    }
}
