/*
 * Scroll listener that tracks which item of a LinearLayoutManager list has its center inside a
 * band around the recycler's vertical middle. The first onScrolled call reads the height and the
 * layout manager once. Every call then scans visible positions from the top and stops at the first
 * item centered in the band. When that item differs from focusedPosition, onFocusLost fires for
 * the previous position, if any, before onFocusReached fires for the new one. Both callbacks are
 * lateinit and must be assigned before scrolling begins.
 */
package com.ralvevex.app10152.recycler.util

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import timber.log.Timber

/*
 * Items of recycler whose center lies within 0.4 x ([recycler height]/2) of the recycler's vertical center have focus.
 *
 * Only one item may has focus.
 *
 *
 * Before adding adapter, be sure recycler is inflated.
 */
class RecyclerScrollFocusAdapter : RecyclerView.OnScrollListener() {

    /**
     * The initial -1 equals RecyclerView.NO_POSITION, so the first focused item triggers no
     * onFocusLost call.
     */
    @Volatile var focusedPosition = -1

    lateinit var onFocusReached: (position: Int) -> Unit
    lateinit var onFocusLost:  (position: Int) -> Unit

    /**
     * Band bounds in pixels from the recycler's top, computed once and not updated if the height
     * later changes.
     */
    private var centerAreaFrom: Double = 0.0
    private var centerAreaTo: Double = 0.0

    private var layoutManager: LinearLayoutManager? = null

    @Volatile private var isInitialized: Boolean = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        //be sure recyclerView is inflated, otherwise we get incorrect values in recyclerView.getHeight() && recyclerView.getWidth() method invokations.
        if (!isInitialized) {
            val recyclerHeight = recyclerView.height
            // For example, height 1000 gives center 500, delta 200 and an exclusive band of 300 to
            // 700; integer division turns a height of 1001 into the same center.
            val centerHeight = (recyclerHeight / 2).toDouble()
            val delta = centerHeight * 0.4

            centerAreaFrom = centerHeight - delta
            centerAreaTo = centerHeight + delta

            // The cast throws ClassCastException if the recycler uses another kind of layout
            // manager.
            layoutManager = recyclerView.layoutManager as LinearLayoutManager
            isInitialized = true
        }

        val firstVisibleItemIndex = layoutManager!!.findFirstVisibleItemPosition()
        val lastVisibleItemIndex = layoutManager!!.findLastVisibleItemPosition()
        if (firstVisibleItemIndex != RecyclerView.NO_POSITION && lastVisibleItemIndex != RecyclerView.NO_POSITION && firstVisibleItemIndex <= lastVisibleItemIndex) {
            for (index in firstVisibleItemIndex..lastVisibleItemIndex) {
                // Positions without an attached view are skipped.
                val view = layoutManager!!.findViewByPosition(index) ?: continue
                // For example, an item with top 250 and height 200 has its center at 350, which is
                // inside the 300 to 700 band.
                val visibleCenterHeightInt = (view.top + view.height / 2).toDouble()
                if (centerAreaFrom < visibleCenterHeightInt && visibleCenterHeightInt < centerAreaTo) {
                    if (focusedPosition != index) {
                        if (focusedPosition != RecyclerView.NO_POSITION) {
                            notifyOnFocusLost(focusedPosition)
                        }

                        focusedPosition = index
                        notifyOnFocusReached(index)
                    }
                    // Stopping at the first match keeps a single focused item. If no item lies in
                    // the band, focusedPosition keeps its old value.
                    break
                }
            }
        }
    }

    private fun notifyOnFocusReached(position: Int) {
        Timber.d("notifyOnFocusReached, position $position")
        onFocusReached(position)
    }

    private fun notifyOnFocusLost(position: Int) {
        Timber.d("notifyOnFocusReached, position $position")
        onFocusLost(position)
    }
}
