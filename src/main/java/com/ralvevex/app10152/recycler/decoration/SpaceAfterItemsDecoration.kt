/*
 * Adds bottom spacing under every item in the final row of a RecyclerView. It works out that row
 * from the item count and the number of columns.
 */
package com.ralvevex.app10152.recycler.decoration

import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

class SpaceAfterItemsDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // GridLayoutManager is a subclass of LinearLayoutManager, so it must be tested first. Any
        // other layout manager throws.
        val spanCount = when (parent.layoutManager) {
            is GridLayoutManager -> (parent.layoutManager as GridLayoutManager).spanCount
            is LinearLayoutManager -> 1
            else -> throw IllegalArgumentException("Unsupported layoutManager type: " + parent.layoutManager!!::class.java.name)
        }

        // For example, 7 items in 3 spans leave 1 item in the last row, so positions 6 and up
        // qualify. With 6 items the remainder is 0, which means a full row, so positions 3 and up
        // qualify.
        val lastRowItemsCount = state.itemCount % spanCount
        val numberOfLastRowItems = if (lastRowItemsCount == 0) spanCount else lastRowItemsCount

        val isLastRowItem = parent.getChildAdapterPosition(view) >= (state.itemCount - numberOfLastRowItems)

        // Items outside the last row keep whatever the rect already holds.
        if (isLastRowItem) {
            outRect.bottom = space
            outRect.top = 0
        }
    }

}
