/*
 * Shows Instagram albums as a three-column grid of thumbnails. Assigning list passes it to the
 * inner Adapter, which redraws every cell. A tap dims the cell while it is pressed and reports its
 * adapter position to the optional delegate. Each ViewHolder shows a reel or album badge and
 * switches a progress bar and an error icon from the image view's load callbacks.
 */
package net.garvolia.android.views.instagram

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.garvolia.android.R
import net.garvolia.android.adapters.decorators.NyxGridDividerDecorator
import net.garvolia.android.adapters.interfaces.NyxClickListener
import net.garvolia.android.databinding.InstagramGridEntryViewBinding
import net.garvolia.android.databinding.InstagramGridViewBinding
import net.garvolia.android.entity.data.InstagramAlbum
import net.garvolia.android.entity.data.InstagramAlbumEntryType
import net.garvolia.android.entity.ui.NyxVisibility
import net.garvolia.android.entity.ui.UIEntry
import net.garvolia.android.views.NyxIconViewModel
import net.garvolia.android.views.NyxImageViewProgressDelegate

class InstagramGridView(context: Context, attrSet: AttributeSet) :
    ConstraintLayout(context, attrSet) {

    /**
     * When this is null, taps are ignored.
     */
    var delegate: NyxClickListener<Int>? = null

    /**
     * The JVM name avoids a clash with the property setter, which has the same signature. Kotlin
     * callers still write setList, and it simply assigns list.
     */
    @JvmName("changeList") fun setList(list: ArrayList<InstagramAlbum>) { this.list = list }
    /**
     * The initializer sets the backing field directly without running this setter, so reaching
     * adapter (declared below) is safe at construction. Later assignments go to the adapter.
     */
    var list: ArrayList<InstagramAlbum> = ArrayList()
        set(value) {
            field = value

            adapter.setList(value)
        }

    /**
     * The inflated root is the RecyclerView itself, as the init block shows.
     */
    val binding: InstagramGridViewBinding = InstagramGridViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Must be declared above init, which attaches it to the RecyclerView.
     */
    private val adapter: Adapter = Adapter()

    init {
        binding.root.run {
            adapter = this@InstagramGridView.adapter
            layoutManager = GridLayoutManager(context, 3)
            addItemDecoration(NyxGridDividerDecorator(context))
        }
    }

    inner class Adapter : RecyclerView.Adapter<ViewHolder>() {
        /**
         * Holds the same list reference it is given. Changing the ArrayList in place without
         * assigning it again does not notify the grid.
         */
        private var list: ArrayList<InstagramAlbum> = ArrayList()

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(list[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
            InstagramGridEntryViewBinding.inflate(LayoutInflater.from(context), parent, false)
        )

        override fun getItemCount(): Int = list.size

        fun setList(value: ArrayList<InstagramAlbum>) {
            list = value
            // Every cell is rebound, whatever changed.
            notifyDataSetChanged()
        }
    }

    inner class ViewHolder(private val binding: InstagramGridEntryViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private var isError: Boolean = false
        private var loading: Boolean = false

        /**
         * Each setter keeps its flag and its view's visibility together.
         */
        private fun setError(isError: Boolean) {
            this.isError = isError
            binding.errorIconView.isVisible = isError
        }

        private fun setLoading(loading: Boolean) {
            this.loading = loading
            binding.progressBarView.isVisible = loading
        }

        init {
            binding.root.apply {
                setOnClickListener {
                    // A negative position means the holder is no longer tied to an adapter item,
                    // so the tap is dropped.
                    if (absoluteAdapterPosition < 0) return@setOnClickListener
                    delegate?.onItemClicked(absoluteAdapterPosition)
                }
                // Returning true consumes every event, so the click is fired by hand on ACTION_UP
                // wherever the finger lifts. Alpha drops to 0.5 while pressed and goes back to 1
                // on up or cancel.
                setOnTouchListener { view, motionEvent ->
                    when (motionEvent.action) {
                        MotionEvent.ACTION_DOWN ->
                            view.alpha = 0.5f
                        MotionEvent.ACTION_UP -> {
                            view.alpha = 1f
                            view.performClick()
                        }
                        MotionEvent.ACTION_CANCEL ->
                            view.alpha = 1f
                    }
                    true
                }
            }
        }

        fun bind(data: InstagramAlbum) {
            binding.apply binding@{
                // A single video gets the reel icon and any multi-entry album gets the album icon.
                // A single image shows none. content must be non-empty.
                if (data.content.size == 1 && data.content[0].type == InstagramAlbumEntryType.VIDEO) {
                    albumIconView.setModel(
                        NyxIconViewModel(
                            icon = UIEntry(
                                context.getString(R.string.icon_reel),
                                true
                            ),
                            visibility = UIEntry(
                                NyxVisibility.VISIBLE,
                                true
                            )
                        )
                    )
                } else if (data.content.size > 1) {
                    albumIconView.setModel(
                        NyxIconViewModel(
                            icon = UIEntry(
                                context.getString(R.string.icon_instagram_album),
                                true
                            ),
                            visibility = UIEntry(
                                NyxVisibility.VISIBLE,
                                true
                            )
                        )
                    )
                } else {
                    // A model carrying only GONE visibility hides the badge for a single image.
                    albumIconView.setModel(
                        NyxIconViewModel(
                            visibility = UIEntry(
                                NyxVisibility.GONE,
                                true
                            )
                        )
                    )
                }
                // Clears any error left by a recycled holder before the new load starts.
                setError(false)
                imageView.apply ml@{
                    // Replaced on each bind. The callbacks switch this holder's progress and error
                    // views: loading shows the spinner, success hides both and failure shows the
                    // error icon.
                    setDelegate(object : NyxImageViewProgressDelegate {
                        override fun onImageLoaded() {
                            setLoading(false)
                            setError(false)
                        }

                        override fun onLoad() {
                            setLoading(true)
                            setError(false)
                        }

                        override fun onLoadError() {
                            setLoading(false)
                            setError(true)
                        }
                    })
                    // The cell always shows the first entry: the medium thumbnail for an image,
                    // otherwise the video thumbnail.
                    setImageResource(
                        if (data.content[0].type == InstagramAlbumEntryType.IMAGE) data.content[0].thumbnailMedium
                        else data.content[0].videoThumbnailUrl
                    )
                }
            }
        }
    }

}
