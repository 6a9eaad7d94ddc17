/*
 * Shows Message rows with the sender, header, logo, relative time and a one-line excerpt, in which
 * runs of tabs and line breaks become single spaces. An unread marker appears only for unread
 * messages. Stable ids come from the hash of each message's id, and a tap sends the item at the
 * holder's current position to the listener.
 */
package net.garvolia.android.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import net.garvolia.android.adapters.interfaces.NyxClickListener
import net.garvolia.android.databinding.RowNewsItemBinding
import net.garvolia.android.entity.data.Message
import net.garvolia.android.util.TimeFormatter
import net.garvolia.android.views.NyxProgressImageView

class MessageAdapter(
    private val context: Context,
    private val listener: NyxClickListener<Message>
) : ListAdapter<Message, MessageAdapter.MessageViewHolder>(NyxDiffCallback()) {

    init {
        // setHasStableIds throws once the adapter has observers, so it must run at construction,
        // before the adapter is attached. It relies on getItemId returning the same value for the
        // same message.
        setHasStableIds(true)
    }

    inner class MessageViewHolder(private val binding: RowNewsItemBinding) : RecyclerView.ViewHolder(binding.root) {
        //view
        private val venueNameView: TextView = binding.newsItemRowVenueName
        private val header: TextView = binding.newsItemRowHeader
        private val excerpt: TextView = binding.newsItemRowExcerpt
        /**
         * Visible only when the message is unread. bind uses GONE, so a read row gives up the
         * marker's space.
         */
        private val read: ImageView = binding.newsItemRowRead
        private val image: NyxProgressImageView = binding.newsItemRowLogo
        private val timestamp: TextView = binding.newsItemRowTimestamp
        //init
        init {
            binding.root.setOnClickListener {
                // Skips taps on a holder with no valid position, where currentList[-1] would
                // throw.
                if (absoluteAdapterPosition < 0) return@setOnClickListener
                listener.onItemClicked(currentList[absoluteAdapterPosition])
            }
        }
        //binding
        fun bind(data: Message) {
            //logo
            image.setImageResource(data.logo.url)
            //sender name
            venueNameView.text = data.sender
            //message header
            header.text = data.header
            //message
            excerpt.text = data.message.replace(Regex("(\\t|\\r?\\n)+"), " ")
            //read
            read.visibility = if (data.read) View.GONE else View.VISIBLE
            //time
            timestamp.text = TimeFormatter.getTimePasted(data.timestamp)

        }
    }

    //holder creation
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val binding = RowNewsItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return MessageViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    //binding
    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        holder.bind(currentList[position])
    }

    override fun getItemId(position: Int): Long {
        // Derived from the message id's hashCode, so the same message keeps its item id across
        // list submissions. This lets RecyclerView match rows by id.
        return currentList[position].id.hashCode().toLong()
    }
}
