/*
 * Reserves room under each item in getItemOffsets and paints the divider into that room in onDraw.
 * Both steps use the same height rule, so the line fills the gap exactly. A null divider turns
 * both steps off.
 */
package com.ralvevex.app10152.recycler.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Draws the divider, at its own height, below every item of a vertical list but the last, across
 * the list's padded width.
 */
class LineDividerItemDecorator(private val divider: Drawable?) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (divider != null && parent.getChildAdapterPosition(view) != state.itemCount - 1) {
            // coerceAtLeast(1) gives a drawable with no intrinsic height, such as a plain color
            // that reports -1, a 1 px line.
            outRect.bottom = divider.intrinsicHeight.coerceAtLeast(1)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) == state.itemCount - 1) continue
            // The line starts below the child's bottom margin, so it lands in the reserved offset
            // and not over the margin.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight,
                    top + divider.intrinsicHeight.coerceAtLeast(1))
            divider.draw(canvas)
        }
    }
}
