/*
 * Loads the next page when a vertically scrolling linear list reaches its end. Subclasses report
 * fetching and last-page state and do the loading. onScrolled calls loadMoreItems only on downward
 * scrolls, while no fetch is running and more pages remain.
 */
package net.garvolia.android.adapters

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerViewPaginationListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
    abstract fun isFetching(): Boolean
    abstract fun isLastPage(): Boolean
    protected abstract fun loadMoreItems()

    private fun isScrolled(): Boolean = layoutManager.findFirstVisibleItemPosition() >= 0
    private fun isScrolledToBottom(): Boolean = layoutManager.childCount + layoutManager.findFirstVisibleItemPosition() >= layoutManager.itemCount

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy > 0 && !isLastPage() && !isFetching() && isScrolled() && isScrolledToBottom()) {
            this.loadMoreItems()
        }
    }
}
