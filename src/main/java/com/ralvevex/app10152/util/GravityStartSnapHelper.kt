package com.ralvevex.app10152.util

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSnapHelper
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Snaps the item nearest to the start edge of a horizontal list to that edge, rather than to the
 * centre. Near the end of the list, where no item can reach the edge, nothing is snapped.
 */
class GravityStartSnapHelper : LinearSnapHelper() {

    private var helper: OrientationHelper? = null

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val horizontal = if (layoutManager.canScrollHorizontally()) {
            orientationHelper(layoutManager).let { it.getDecoratedStart(targetView) - it.startAfterPadding }
        } else 0
        return intArrayOf(horizontal, 0)
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (layoutManager !is LinearLayoutManager || !layoutManager.canScrollHorizontally()) {
            return super.findSnapView(layoutManager)
        }
        if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1) return null
        val first = layoutManager.findFirstVisibleItemPosition()
        val firstView = layoutManager.findViewByPosition(first) ?: return null
        val helper = orientationHelper(layoutManager)
        // Keeps the first item when at least half of it shows, else moves on to the next one.
        return if (helper.getDecoratedEnd(firstView) >= helper.getDecoratedMeasurement(firstView) / 2) firstView
        else layoutManager.findViewByPosition(first + 1)
    }

    private fun orientationHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper =
            helper?.takeIf { it.layoutManager === layoutManager }
                    ?: OrientationHelper.createHorizontalHelper(layoutManager).also { helper = it }
}
