/*
 * Paints one drawable around each visible cell in onDrawOver, which runs after the children are
 * drawn, so the border sits on top of the cell content. No offsets are added, so the border shares
 * the cell's own edges.
 */
package com.ralvevex.app10152.recycler.decoration

import android.content.Context
import android.graphics.Canvas
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView

/**
 * Draws the border drawable over the bounds of every grid cell.
 */
class GridDividerItemDecoration(context: Context?, @DrawableRes borderRes: Int) : RecyclerView.ItemDecoration() {

    /**
     * Construction throws if either the context or the drawable is null.
     */
    private val border = ContextCompat.getDrawable(context!!, borderRes)!!

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // The same drawable serves every child, so its bounds are reset before each draw.
            border.setBounds(child.left, child.top, child.right, child.bottom)
            border.draw(canvas)
        }
    }
}
