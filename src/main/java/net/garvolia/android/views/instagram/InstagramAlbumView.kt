/*
 * Shows one Instagram album as a horizontally swiping carousel with a page counter, logo,
 * username, caption and timestamp. bind must run before any swipe or logo tap, because both read
 * the lateinit delegate and album fields that bind sets. Each snap from NyxPagerSnapHelper updates
 * the "n/size" counter and passes the outer row index and the new page to
 * delegate.onContentSwiped. The carousel height comes from the first entry's aspect ratio and is
 * capped at 1.5 times the screen width. Tall content puts the logo on top of the carousel; shorter
 * content stacks the carousel below the logo.
 */
package net.garvolia.android.views.instagram

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.garvolia.android.R
import net.garvolia.android.adapters.NyxPagerSnapHelper
import net.garvolia.android.adapters.OnSnapListener
import net.garvolia.android.databinding.InstagramAlbumViewBinding
import net.garvolia.android.entity.data.InstagramAlbum
import net.garvolia.android.fragments.instagramPreview.InstagramAlbumContentAdapter
import net.garvolia.android.util.NyxDebounce
import net.garvolia.android.util.SizeCalculator
import net.garvolia.android.util.TimeFormatter

class InstagramAlbumView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val attachToRoot: Boolean = true
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Properties initialize in declaration order, so adapter and pageChangeListener must stay
     * above binding, whose also block reads them; clickDebouncer, album and delegate are read only
     * later, inside the click lambda.
     */
    private val adapter: InstagramAlbumContentAdapter = InstagramAlbumContentAdapter(context)
    /**
     * Runs on each snap and reads delegate and index at that time, so a snap before bind would
     * touch an uninitialized lateinit delegate and throw.
     */
    private val pageChangeListener = object : OnSnapListener {
        override fun onSnap(position: Int) {
            setPageIndex(position)
            delegate.onContentSwiped(index, position)
        }
    }
    /**
     * Read once at construction; the height calculation in bind keeps using this value.
     */
    private val screenWidth: Int = context.resources.displayMetrics.widthPixels

    val binding: InstagramAlbumViewBinding = InstagramAlbumViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        attachToRoot
    ).also { binding ->
        binding.listView.run {
            // A horizontal linear layout plus the pager snap helper shows one entry per page.
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            NyxPagerSnapHelper(pageChangeListener).attachToRecyclerView(this)
            // The carousel's size is set only through layoutParams in bind, not by adapter
            // changes.
            setHasFixedSize(true)
            adapter = this@InstagramAlbumView.adapter
        }
        binding.logoView.run {
            val dpMargin = SizeCalculator.getDpToPx(2)
            setBorderWidth(SizeCalculator.getDpToPx(1))
            setLogoMargin(dpMargin)
            // Reads album and delegate when tapped, so a tap goes to whichever album was bound
            // last.
            setOnClickListener {
                clickDebouncer.debounceDelayAfter {
                    delegate.onGoToInstagram(album.username)
                }
            }
        }
    }
    /**
     * The outer row index, passed back to the delegate with every swipe.
     */
    private var index = 0
    /**
     * The page to open on bind; pageIndex then follows the snaps.
     */
    private var horizontalIndex = 0
    private var pageIndex = 0
    private var size: Int = 0
    private val clickDebouncer = NyxDebounce(1000)
    /**
     * Taken from the layout's initial value so bind can collapse a caption again after a recycled
     * view was expanded by a tap.
     */
    private val collapsedMaxLines = binding.messageView.maxLines

    private lateinit var delegate: InstagramAlbumViewDelegate
    private lateinit var album: InstagramAlbum

    /**
     * The counter is 1-based: value 0 with size 3 shows "1/3". It uses the current size, which is
     * why bind calls setSize first.
     */
    private fun setPageIndex(value: Int) {
        pageIndex = value
        binding.pageIndicatorView.text = "${pageIndex.plus(1)}/$size"
    }

    private fun setSize(value: Int) {
        size = value
        // A single-entry album has no counter.
        binding.pageIndicatorView.isVisible = value > 1
    }

    fun bind(
        index: Int,
        horizontalIndex: Int,
        logoUrl: String,
        album: InstagramAlbum,
        delegate: InstagramAlbumViewDelegate
    ) {
        this.index = index
        this.horizontalIndex = horizontalIndex
        this.album = album
        this.delegate = delegate

        // The order matters: size must be updated before the counter text is built from it.
        setSize(album.content.size)
        setPageIndex(horizontalIndex)

        binding.apply {
            logoView.setNyxImage(logoUrl)

            //Styling listview
            // The height is scaled to the first entry's aspect ratio at full screen width, e.g.
            // 1080x1350 on a 1080px screen gives 1350. content must be non-empty.
            val calculatedHeight = (album.content[0].height.toFloat() /
                    album.content[0].width) * screenWidth
            // Cap on the carousel height: on a 1080px screen it is 1620.
            val screenHeight = (screenWidth * 1.5).toInt()
            var viewHeight = calculatedHeight.toInt()

            // Starts from the current layout and drops both top anchors, so each branch below
            // attaches them again from nothing.
            val constraintSet = ConstraintSet()
            constraintSet.clone(root)
            constraintSet.clear(listView.id, ConstraintSet.TOP)
            constraintSet.clear(logoView.id, ConstraintSet.TOP)

            // A 1080x1920 entry on a 1080px screen gives 1920, which is at least 1620. The height
            // is capped at 1620, the list is pinned to the parent top and the logo sits 8dp inside
            // the list's top edge.
            if (calculatedHeight >= screenHeight) {
                viewHeight = screenHeight
                constraintSet.connect(
                    listView.id,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP
                )
                constraintSet.connect(
                    logoView.id,
                    ConstraintSet.TOP,
                    listView.id,
                    ConstraintSet.TOP,
                    SizeCalculator.getDpToPx(8)
                )
            } else {
                // Shorter content: the logo is 8dp below the parent top and the list is 8dp below
                // the logo.
                constraintSet.connect(
                    logoView.id,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP,
                    SizeCalculator.getDpToPx(8)
                )
                constraintSet.connect(
                    listView.id,
                    ConstraintSet.TOP,
                    logoView.id,
                    ConstraintSet.BOTTOM,
                    SizeCalculator.getDpToPx(8)
                )
            }

            constraintSet.applyTo(root)

            // Assigning layoutParams back makes the new height take effect on the next layout
            // pass.
            val params = listView.layoutParams
            params.height = viewHeight
            listView.layoutParams = params

            usernameView.text = album.username
            // A null caption hides the message view completely.
            if (album.caption == null) {
                messageView.isVisible = false
            } else {
                messageView.apply ml@{
                    val messageStringBuilder = SpannableStringBuilder()
                    // The trailing space separates the bold, text-colored username from the
                    // caption that follows.
                    val username = SpannableString("${album.username} ")
                    username.setSpan(StyleSpan(Typeface.BOLD), 0, username.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    val color = ForegroundColorSpan(this@InstagramAlbumView.context.getColor(R.color.text))
                    username.setSpan(color, 0, username.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    messageStringBuilder.append(username)

                    val message = SpannableString("${album.caption}")
                    message.setSpan(StyleSpan(Typeface.NORMAL), 0, message.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    val messageColor = ForegroundColorSpan(this@InstagramAlbumView.context.getColor(R.color.bodyTextColor))
                    message.setSpan(messageColor, 0, message.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    messageStringBuilder.append(message)

                    // Visibility and maxLines are reset every time because a recycled view may
                    // have been hidden or expanded by an earlier bind.
                    messageView.isVisible = true
                    messageView.maxLines = collapsedMaxLines
                    messageView.text = messageStringBuilder
                    // A tap lifts the line limit. Nothing collapses the caption again except the
                    // next bind.
                    messageView.setOnClickListener {
                        messageView.maxLines = Int.MAX_VALUE
                    }
                }
            }

            timestampView.text = TimeFormatter.getTimePasted(album.timestamp)
            // Scrolling waits for the commit callback, so horizontalIndex points into the newly
            // applied list rather than the old one.
            adapter.submitList(album.content) {
                binding.listView.scrollToPosition(horizontalIndex)
            }
        }
    }

}
