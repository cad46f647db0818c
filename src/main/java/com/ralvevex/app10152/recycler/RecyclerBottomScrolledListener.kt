/*
 * Calls the listener on every scroll event after which the last item of the adapter is on screen,
 * judged from the layout manager's counts.
 */
package com.ralvevex.app10152.recycler

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

class RecyclerBottomScrolledListener(private val layoutManager: LinearLayoutManager, private val listener: BottomScrolledListener)
    : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()

        // Example: 5 children, first visible at 15 and 20 items gives 20 >= 20, so it fires, and
        // it fires again on each further scroll while the bottom stays in view. An empty list
        // gives 0 + -1 < 0, so it doesn't fire.
        if (visibleItemCount + pastVisibleItems >= totalItemCount) {
            listener.onScrolled()
        }
    }

    interface BottomScrolledListener {
        fun onScrolled()
    }
}
