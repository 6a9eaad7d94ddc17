/*
 * Shows identities as rows in a RecyclerView, with ListAdapter and NyxDiffCallback handling list
 * diffing. A row shows the name, an address line only when address, zip and city are all present,
 * and a cover image loaded by Picasso. The row stays invisible until the image load ends. On an
 * item's first successful load the row slides in, and hasAnimated is then set so later binds show
 * it at once. A click passes the item at the holder's current position to the listener.
 */
package net.garvolia.android.fragments.clubs.identitiesFragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import net.garvolia.android.R
import net.garvolia.android.adapters.NyxDiffCallback
import net.garvolia.android.adapters.interfaces.NyxClickListener
import net.garvolia.android.databinding.RowIdentityBinding
import net.garvolia.android.entity.data.IdentityAdapterWrapper

class VenuesAdapter(val context: Context, private val listener: NyxClickListener<IdentityAdapterWrapper>) :
    ListAdapter<IdentityAdapterWrapper, VenuesAdapter.VenueViewHolder>(NyxDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VenueViewHolder {
        val itemBinding = RowIdentityBinding.inflate(LayoutInflater.from(context), parent, false)
        return VenueViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: VenueViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class VenueViewHolder(private val binding: RowIdentityBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // A negative position means the holder is no longer bound to an item, so the click
                // is dropped instead of calling getItem with an invalid index.
                if (absoluteAdapterPosition < 0) return@setOnClickListener
                listener.onItemClicked(getItem(absoluteAdapterPosition))
            }
        }

        fun bind(data: IdentityAdapterWrapper) {
            val venue = data.identity
            val location = data.identity.location
            binding.rowIdentityName.text = data.identity.name
            if (location?.address != null && location.city != null && location.zip != null) {
                binding.rowIdentityLocation.visibility = View.VISIBLE
                binding.rowIdentityLocation.text = binding.rowIdentityLocation.context.getString(
                    R.string.fragment_club_location_subtitle,
                    location.address,
                    location.zip,
                    location.city
                )
            } else {
                binding.rowIdentityLocation.visibility = View.GONE
            }
            // The row is hidden until the Picasso callback runs, so it does not appear before its
            // image has loaded or failed.
            binding.root.visibility = View.INVISIBLE
            // This cancels any load still pending on this recycled ImageView, so an earlier item's
            // image and callback cannot land on this row.
            Picasso.get().cancelRequest(binding.identityImage)
            Picasso.get().load(venue.cover.url).into(binding.identityImage, object : Callback {
                override fun onSuccess() {
                    if (!data.hasAnimated) {
                        val animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_left)
                        animation.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationRepeat(animation: Animation?) {

                            }

                            override fun onAnimationEnd(animation: Animation?) {
                                binding.root.visibility = View.VISIBLE
                                // The flag is set only when the animation ends, so a rebind that
                                // interrupts it plays the animation again.
                                data.hasAnimated = true
                            }

                            override fun onAnimationStart(animation: Animation?) {

                            }
                        })
                        binding.root.startAnimation(animation)
                    } else {
                        binding.root.visibility = View.VISIBLE
                    }
                }

                override fun onError(exception: Exception) {
                    // A failed load still reveals the row, without animation, so it is not left
                    // invisible.
                    binding.root.visibility = View.VISIBLE

                }

            })
        }
    }

    override fun getItemCount(): Int = currentList.size
}
