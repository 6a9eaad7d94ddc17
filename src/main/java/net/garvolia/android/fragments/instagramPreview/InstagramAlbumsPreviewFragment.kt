/*
 * Shows a vertical list of Instagram albums, each swiped sideways, and plays the video of
 * whichever entry has focus. A debounced scroll listener finds the row that crosses the list's
 * vertical center. It combines that row with the per-row horizontal positions remembered from
 * swipes to build a cursor. setCursor pauses the old entry's player, posts the newly focused
 * player (or null) on the EventBus, and plays a video entry from the ExoPlayerPool. Lifecycle
 * callbacks and tab events pause every player or resume the cursor's one, and arguments must come
 * from newInstance before onCreate reads them.
 */
package net.garvolia.android.fragments.instagramPreview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import net.garvolia.android.R
import net.garvolia.android.base_view_controllers.NyxFragment
import net.garvolia.android.databinding.FragmentInstagramAlbumsPreviewBinding
import net.garvolia.android.entity.EventBusEvents
import net.garvolia.android.entity.data.InstagramAlbum
import net.garvolia.android.entity.data.InstagramAlbumEntryType
import net.garvolia.android.util.EventBusEvent
import net.garvolia.android.util.NyxDebounce
import net.garvolia.android.util.storage.InMemoryStorage
import net.garvolia.android.views.NyxInfoDialog
import net.garvolia.android.views.NyxToolbarDelegate
import net.garvolia.android.views.instagram.InstagramAlbumViewDelegate
import net.garvolia.android.views.instagram.InstagramFollowViewDelegate

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InstagramAlbumsPreviewFragment : NyxFragment() {

  private lateinit var albums: ArrayList<InstagramAlbum>
  private lateinit var adapter: InstagramAlbumsAdapter
  private lateinit var binding: FragmentInstagramAlbumsPreviewBinding
  private lateinit var playerPool: ExoPlayerPool
  private lateinit var logoUrl: String
  /**
   * Row to scroll to once the adapter has applied the list. It is read from the arguments.
   */
  private var selectedIndex: Int = -1
  /**
   * Focused entry as an album row plus an entry index within that album. It stays null until the
   * scroll listener picks a row.
   */
  private var cursor: InstagramEntryCursor? = null
  /**
   * Last horizontal index for each album row, so a row that regains focus or is rebound resumes at
   * the same entry. Rows never swiped default to 0.
   */
  private val horizontalScrolledMap = mutableMapOf<Int, Int>()
  /**
   * Focus detection runs through this debouncer instead of running on every onScrolled call.
   */
  private val debouncer = NyxDebounce(50)
  private val albumViewDelegate : InstagramAlbumViewDelegate = object : InstagramAlbumViewDelegate {

    override fun onGoToInstagram(username: String) {
      this@InstagramAlbumsPreviewFragment.goToInstagram(username)
    }

    // Every swipe is recorded, but the cursor moves only when the swiped row is the focused one.
    // For example, swiping row 3 to entry 2 while row 1 is focused just stores 3 → 2 for later.
    override fun onContentSwiped(verticalIndex: Int, horizontalIndex: Int) {
      horizontalScrolledMap[verticalIndex] = horizontalIndex
      if (cursor != null && verticalIndex == cursor!!.verticalIndex) {
        setCursor(InstagramEntryCursor(cursor!!.verticalIndex, horizontalIndex))
      }
    }
  }
  private val followViewDelegate: InstagramFollowViewDelegate = object : InstagramFollowViewDelegate {

    override fun onGoToInstagram(username: String) {
      this@InstagramAlbumsPreviewFragment.goToInstagram(username)
    }
  }
  private val verticalScrollListener = object : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      super.onScrolled(recyclerView, dx, dy)
      debouncer.debounceDelayFirst {
        // The row crossing this line becomes focused, e.g. height 1000 gives centerY 500.
        val centerY = recyclerView.height / 2;
        for (i in 0 until recyclerView.childCount) {
          val viewChild = recyclerView.getChildAt(i)
          // The comparisons are strict, so a child whose edge lies exactly on centerY doesn't
          // match. The first matching child wins.
          if (viewChild.top < centerY && viewChild.bottom > centerY) {
            val index = recyclerView.getChildAdapterPosition(viewChild).let {
              // An adapter position equal to albums.size is mapped to the last album, which keeps
              // the album lookups in range.
              if (it == albums.size) albums.size - 1 else it
            }
            // Only a change of row rebuilds the cursor here. Moves within the focused row arrive
            // through onContentSwiped.
            if (cursor == null || index != cursor!!.verticalIndex) {
              setCursor(InstagramEntryCursor(index, horizontalScrolledMap[index] ?: 0))
            }
            break
          }
        }
      }
    }
  }

  /**
   * Throws if either index is out of range, so cursors must be built from valid album and entry
   * positions.
   */
  private fun getIdFromCursor(cursor: InstagramEntryCursor): String {
    return albums[cursor.verticalIndex].content[cursor.horizontalIndex].id
  }

  /**
   * Opens the profile in any app that handles the link. If none exists, it shows an error dialog
   * instead.
   */
  private fun goToInstagram(username: String) {
    try {
      val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/$username"))
      startActivity(intent)
    } catch (e: ActivityNotFoundException) {
      val title = getString(R.string.fragment_club_dialog_instagram_title)
      val message = getString(R.string.fragment_club_dialog_instagram_message)
      showNyxDialog(title, message, NyxInfoDialog.NyxInfoDialogType.ERROR, null)
    }
  }

  private fun setCursor(cursor: InstagramEntryCursor?) {
    // Cursors with equal indices count as the same position, so nothing is paused or re-posted;
    // null to null also returns here.
    if (this.cursor?.verticalIndex == cursor?.verticalIndex &&
      this.cursor?.horizontalIndex == cursor?.horizontalIndex) return
    // The old entry is paused before the cursor is replaced, because getIdFromCursor reads
    // this.cursor. Entries without a player are skipped.
    if (this.cursor != null && playerPool.hasPlayer(getIdFromCursor(this.cursor!!))) {
      playerPool.pause(getIdFromCursor(this.cursor!!))
    }
    this.cursor = cursor
    val entry = (if (cursor == null) null else albums[cursor.verticalIndex].content[cursor.horizontalIndex])
    val isVideo = entry?.type == InstagramAlbumEntryType.VIDEO
    // Posted on every cursor change. The payload is null when the new entry isn't a video or the
    // cursor is null.
    EventBus.getDefault().post(EventBusEvent(
      EventBusEvents.EVENT_BUS_EVENT_INSTAGRAM_CONTENT_VIDEO_FOCUSABLE_ITEM_CHANGED,
      if (isVideo) PlayerWithId(entry!!.id, playerPool.getPlayer(entry.id)) else null
    ))
    // The source is set before play, and both calls are keyed by the entry id.
    if (this.cursor != null && isVideo) {
      playerPool.setSource(entry!!.id, entry.url)
      playerPool.play(entry.id)
    }
  }

  private fun setPlayerVolume() {
    playerPool.setVolume(if (InMemoryStorage.instance.isAudioMuted) 0f else 1f)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    EventBus.getDefault().register(this)
    // albums and logoUrl are lateinit and only filled from arguments, so the fragment must be
    // built with newInstance. albums[0] below also needs a non-empty list.
    arguments?.let {
      albums = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        it.getParcelableArrayList(ARG_ALBUMS, InstagramAlbum::class.java)
      } else {
        @Suppress("DEPRECATION")
        it.getParcelableArrayList(ARG_ALBUMS)
      }!!
      selectedIndex = it.getInt(ARG_SELECTED_INDEX)
      logoUrl = it.getString(ARG_LOGO_URL)!!
    }
    playerPool = ExoPlayerPool(requireContext())
    adapter = InstagramAlbumsAdapter(
      requireContext(),
      object : InstagramAlbumsAdapterDelegate {
        // Lets rebound rows reopen at their remembered entry instead of the first one.
        override fun getHorizontalIndex(verticalIndex: Int) = horizontalScrolledMap[verticalIndex] ?: 0
      },
      logoUrl,
      albums[0].username,
      albumViewDelegate,
      followViewDelegate,
    )
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    binding = FragmentInstagramAlbumsPreviewBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroy() {
    super.onDestroy()
    EventBus.getDefault().unregister(this)
    binding.listView.clearOnScrollListeners()
    // The pool is created in onCreate, and its players are released here.
    playerPool.releaseAll()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  @Suppress("unused")
  fun onMessageEvent(eventBusEvent: EventBusEvent<*>) {
    val event = eventBusEvent.event
    when {
      event === EventBusEvents.EVENT_BUS_EVENT_INSTAGRAM_CONTENT_VIDEO_ITEM_MUTE_CHANGED -> {
        setPlayerVolume()
      }
      event === EventBusEvents.EVENT_BUS_EVENT_TAB_SELECTED -> {
        // Tab index 0 resumes the focused entry. Any other tab pauses all players.
        val tabIndex = eventBusEvent.data as Int
        if (tabIndex == 0) {
          cursor?.let { playerPool.play(getIdFromCursor(it)) }
        } else {
          playerPool.pauseAll()
        }
      }
    }
  }

  override fun onPause() {
    super.onPause()
    playerPool.pauseAll()
  }

  override fun onResume() {
    super.onResume()
    // Only the focused entry resumes, and the others stay paused from onPause.
    if (cursor != null) playerPool.play(getIdFromCursor(cursor!!))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.toolbarView.setDelegate(object : NyxToolbarDelegate {

      override fun onBackPressed() {
        this@InstagramAlbumsPreviewFragment.popFragment()
      }

      override fun onActionPressed() {
        // Unused
      }
    })
    binding.listView.let {
      it.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
      it.adapter = adapter
      it.setHasFixedSize(true)
      it.addOnScrollListener(verticalScrollListener)
      // The scroll waits for submitList's commit callback, since selectedIndex has no row until
      // the list is applied.
      adapter.submitList(albums) {
        binding.listView.scrollToPosition(selectedIndex)
      }
    }
  }

  companion object {

    private const val ARG_ALBUMS = "ARG_ALBUMS"
    private const val ARG_SELECTED_INDEX = "ARG_SELECTED_INDEX"
    private const val ARG_LOGO_URL = "ARG_LOGO_URL"

    /**
     * Packs the three values into arguments that onCreate reads back. selectedIndex is the row
     * first scrolled to.
     */
    fun newInstance(albums: ArrayList<InstagramAlbum>, selectedIndex: Int, logoUrl: String): InstagramAlbumsPreviewFragment {
      val fragment = InstagramAlbumsPreviewFragment()
      val args = Bundle()
      args.putParcelableArrayList(ARG_ALBUMS, albums)
      args.putInt(ARG_SELECTED_INDEX, selectedIndex)
      args.putString(ARG_LOGO_URL, logoUrl)
      fragment.arguments = args
      return fragment
    }
  }
}
