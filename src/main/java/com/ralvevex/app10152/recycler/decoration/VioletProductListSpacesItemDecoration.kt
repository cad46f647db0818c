/*
 * Sets offsets for each cell of a grid with gridSize columns. Edge columns get the outer left or
 * right spacing and inner columns share the gap between items. The first row gets extra top
 * spacing and the last two adapter positions get bottom spacing. The needLeftSpacing field carries
 * state from one call to the next, so the result depends on the order in which cells are measured.
 */
package com.ralvevex.app10152.recycler.decoration

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

class VioletProductListSpacesItemDecoration(private val sizeGridSpacingInside: Int,
                                            private val sizeGridSpacingTopBottom: Int,
                                            private val sizeGridSpacingRightLeft: Int,
                                            private val gridSize: Int) : RecyclerView.ItemDecoration() {
    /**
     * Set when a first-column cell is measured. It is read and cleared by the cell measured next.
     */
    private var needLeftSpacing = false

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // For example, a width of 1000, an inner gap of 20 and 3 columns give itemWidth (1000 -
        // 40) / 3 = 320. edgeSpacing is then 333 - 320 = 13, which is the width each cell gives up
        // so the columns stay equal.
        val itemWidth = ((parent.width - sizeGridSpacingInside.toFloat() * (gridSize - 1)) / gridSize).toInt()
        val edgeSpacing = (parent.width / gridSize) - itemWidth
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        val position = layoutParams.viewAdapterPosition

        // Positions below gridSize form the first row.
        if (position < gridSize) {
            outRect.top = sizeGridSpacingTopBottom
        } else {
            outRect.top = sizeGridSpacingInside
        }

        // First column: outer spacing on the left. The flag tells the following cell that its left
        // neighbour was an edge cell.
        if (position % gridSize == 0) {
            outRect.left = sizeGridSpacingRightLeft
            outRect.right = edgeSpacing
            needLeftSpacing = true
        } else if ((position + 1) % gridSize == 0) {
            needLeftSpacing = false
            outRect.right = sizeGridSpacingRightLeft
            outRect.left = edgeSpacing
        } else if (needLeftSpacing) {
            needLeftSpacing = false
            outRect.left = sizeGridSpacingInside - edgeSpacing
            if ((position + 2) % gridSize == 0) {
                outRect.right = sizeGridSpacingInside - edgeSpacing
            } else {
                outRect.right = sizeGridSpacingInside / 2
            }
        } else if ((position + 2) % gridSize == 0) {
            needLeftSpacing = false
            outRect.left = sizeGridSpacingInside / 2
            outRect.right = sizeGridSpacingInside - edgeSpacing
        } else {
            needLeftSpacing = false
            outRect.left = sizeGridSpacingInside / 2
            outRect.right = sizeGridSpacingInside / 2
        }

        outRect.bottom = 0

        // Despite its name, this holds the view's adapter position.
        val childCount = parent.getChildAdapterPosition(view)

        // Only the last two positions get bottom spacing. Every other cell is reset to 0 above.
        if (childCount == parent.adapter!!.itemCount - 1) {
            outRect.bottom = sizeGridSpacingTopBottom
        } else if (childCount == parent.adapter!!.itemCount - 2) {
            outRect.bottom = sizeGridSpacingTopBottom
        }
    }
}
