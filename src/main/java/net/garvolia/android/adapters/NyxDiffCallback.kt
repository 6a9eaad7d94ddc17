package net.garvolia.android.adapters

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import net.garvolia.android.entity.data.ResourceWithId

/**
 * Items are the same when their resource ids match; their contents when they are equal.
 */
class NyxDiffCallback<T : ResourceWithId> : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean =
        oldItem.resourceId == newItem.resourceId

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}
