/*
 * Feeds album entries into a RecyclerView, each row an InstagramAlbumContentView created in
 * onCreateViewHolder and filled through the holder's bind. Stable ids come from the hash of each
 * entry's id, so rows can be tracked across list updates.
 */
package net.garvolia.android.fragments.instagramPreview

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import net.garvolia.android.adapters.NyxDiffCallback
import net.garvolia.android.entity.data.InstagramAlbumEntry
import net.garvolia.android.views.instagram.InstagramAlbumContentView

class InstagramAlbumContentAdapter(
	private var context: Context
) : ListAdapter<InstagramAlbumEntry, InstagramAlbumContentAdapter.ViewHolder>(
	NyxDiffCallback()
) {
	init {
		setHasStableIds(true)
	}
	
	override fun getItemCount(): Int {
		return currentList.size
	}
	
	override fun getItemId(position: Int): Long {
		return currentList[position].id.hashCode().toLong()
	}
	
	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		holder.bind(currentList[position])
	}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		return ViewHolder(InstagramAlbumContentView(context, null, 0, false))
	}
	
	
	inner class ViewHolder(
		private val view: InstagramAlbumContentView
	) : RecyclerView.ViewHolder(view.binding.root) {
		
		fun bind(data: InstagramAlbumEntry) {
			// Shows videoThumbnailUrl when it is set; when it is null, falls back to the entry's
			// own url.
			view.bind(data.videoThumbnailUrl ?: data.url, data)
		}
	}
}
