/*
 * Shows reusable actions as icon-plus-text rows. Each action becomes a NyxTextWithIconViewModel
 * that is handed to the row's value view. Callers assign actions, and the setter submits a copy to
 * the ListAdapter for diffing. Binding, counting and clicks read currentList. A click passes the
 * action at the holder's current position to the listener.
 */
package net.garvolia.android.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import net.garvolia.android.adapters.interfaces.NyxClickListener
import net.garvolia.android.databinding.ReusableActionItemBinding
import net.garvolia.android.entity.ui.UIEntry
import net.garvolia.android.fragments.ReusableActionItem
import net.garvolia.android.views.NyxIconViewModel
import net.garvolia.android.views.NyxTextViewModel
import net.garvolia.android.views.NyxTextWithIconViewModel

/**
 * Simple adapter to display a list of reusable actions
 */
class ReusableActionsAdapter(private val listener: NyxClickListener<ReusableActionItem>): ListAdapter<ReusableActionItem, ReusableActionsAdapter.ReusableActionsViewHolder>(NyxDiffCallback()) {
    /**
     * Assigning stores the list and submits a copy of it for diffing. Binding, counting and clicks
     * all index into currentList, not this field.
     */
    var actions: ArrayList<ReusableActionItem> = arrayListOf()
        set(value) {
            field = value
            // A new ArrayList is submitted because submitList ignores a list that is the same
            // instance as the current one. It also keeps later edits to the caller's list from
            // changing the list the differ compares against.
            submitList(ArrayList(value))
        }


    override fun onBindViewHolder(holder: ReusableActionsViewHolder, position: Int) {
        val action = currentList[position]
        holder.bind(action)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReusableActionsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ReusableActionItemBinding.inflate(inflater, parent, false)
        return ReusableActionsViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    inner class ReusableActionsViewHolder(private val binding: ReusableActionItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // Skips clicks while the holder has no adapter position, which avoids indexing
                // currentList with -1.
                if (absoluteAdapterPosition < 0) { return@setOnClickListener }
                listener.onItemClicked(currentList[absoluteAdapterPosition])
            }
        }

        fun bind(item: ReusableActionItem) {
            // When the item has a color, both the title text and the icon get that color; when it
            // doesn't, both view models are built without a color argument.
            val text = if (item.color != null) {
                NyxTextViewModel(
                    value = UIEntry(item.title),
                    color = UIEntry(item.color)
                )
            } else {
                NyxTextViewModel(
                    value = UIEntry(item.title)
                )
            }

            val icon = if (item.color != null) {
                NyxIconViewModel(
                    icon = UIEntry(item.icon),
                    iconColor = UIEntry(item.color)
                )
            } else {
                NyxIconViewModel(
                    icon = UIEntry(item.icon)
                )
            }

            val valueViewModel = NyxTextWithIconViewModel(
                valueModel = text,
                iconLeftModel = icon
            )

            // A fresh model is assigned on every bind, replacing whatever a recycled row showed
            // before.
            binding.valueView.model = valueViewModel
        }
    }
}
