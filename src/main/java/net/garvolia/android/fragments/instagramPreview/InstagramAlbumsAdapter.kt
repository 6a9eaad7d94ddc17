/*
 * Shows a list of albums followed by one follow footer in a RecyclerView. Albums and the footer
 * are told apart purely by position. The slot just after the last album is the footer, with view
 * type 1 and id Long.MIN_VALUE. Every earlier slot is an album, with view type 0 and its timestamp
 * as id. onCreateViewHolder picks the view class from the view type, and onBindViewHolder picks
 * the binding from the holder class, passing the logo URL, username and delegates given to the
 * constructor.
 */
package net.garvolia.android.fragments.instagramPreview

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import net.garvolia.android.adapters.NyxDiffCallback
import net.garvolia.android.entity.data.InstagramAlbum
import net.garvolia.android.views.instagram.InstagramAlbumView
import net.garvolia.android.views.instagram.InstagramAlbumViewDelegate
import net.garvolia.android.views.instagram.InstagramFollowView
import net.garvolia.android.views.instagram.InstagramFollowViewDelegate

class InstagramAlbumsAdapter(
	private var context: Context,
	private val delegate: InstagramAlbumsAdapterDelegate,
	private val logoUrl: String,
	private val username: String,
	private val albumDelegate: InstagramAlbumViewDelegate,
	private val footerDelegate: InstagramFollowViewDelegate,
) : ListAdapter<InstagramAlbum, RecyclerView.ViewHolder>(
	NyxDiffCallback()
) {
	
	init {
		setHasStableIds(true)
	}
	
	// One extra item for the follow footer
	override fun getItemCount(): Int {
		// With three albums this returns 4, and position 3 is the footer.
		return currentList.size + 1
	}
	
	override fun getItemId(position: Int): Long {
		return if (position == currentList.size) {
			Long.MIN_VALUE
		} else {
			// Album timestamps serve as stable ids, so each album in the list needs its own
			// timestamp.
			currentList[position].timestamp
		}
	}
	
	override fun getItemViewType(position: Int): Int {
		return if (position == currentList.size) {
			1
		} else {
			0
		}
	}
	
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		if (holder is ViewHolder) {
			// horizontalIndex is asked of the delegate for each position, so the adapter holds no
			// per-row horizontal state.
			holder.view.bind(
				index = position,
				horizontalIndex = delegate.getHorizontalIndex(position),
				logoUrl = logoUrl,
				album = currentList[position],
				delegate = albumDelegate
			)
		} else if (holder is FooterViewHolder) {
			holder.bind(
				logoUrl = logoUrl,
				username = username,
				delegate = footerDelegate
			)
		}
	}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return if (viewType == 1) {
			FooterViewHolder(InstagramFollowView(context, null, 0, false))
		} else {
			ViewHolder(InstagramAlbumView(context, null, 0, false))
		}
	}
	
	
	companion object {
		
	}
	
	
	/**
	 * The view is public so onBindViewHolder can bind it directly with album data, while the
	 * footer holder wraps its own bind.
	 */
	inner class ViewHolder(
		val view: InstagramAlbumView
	) : RecyclerView.ViewHolder(view.binding.root)
	
	inner class FooterViewHolder(
		private val view: InstagramFollowView
	) : RecyclerView.ViewHolder(view.binding.root) {
		
		fun bind(
			logoUrl: String,
			username: String,
			delegate: InstagramFollowViewDelegate
		) {
			view.bind(
				logoUrl = logoUrl,
				username = username,
				delegate = delegate
			)
		}
	}
}
