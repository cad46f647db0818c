/*
 * Calls the listener on each scroll event where the child count plus the last visible position
 * reaches the item count.
 */
package com.ralvevex.app10152.recycler

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

class RecyclerTopScrolledListener(private val layoutManager: LinearLayoutManager, private val listener: TopScrolledListener)
    : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val pastVisibleItems = layoutManager.findLastVisibleItemPosition()

        // Example: 10 items with 5 children and last visible position 6 gives 11 >= 10, so it
        // fires. With 20 items, 5 children and last visible 4, the sum is 9, so it doesn't.
        if (visibleItemCount + pastVisibleItems >= totalItemCount) {
            listener.onScrolled()
        }
    }

    interface TopScrolledListener {
        fun onScrolled()
    }
}
