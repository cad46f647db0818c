/*
 * Adds a fixed space under rows through item offsets only. The space is read once from
 * R.dimen.recycler_item_space, and nothing is drawn into it.
 */
package com.ralvevex.app10152.recycler.decoration

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.ralvevex.app10152.R

/**
 * A gap below every item of a vertical list but the last.
 */
class VerticalSpaceItemDecoration(context: Context?) : RecyclerView.ItemDecoration() {

    private val space = context!!.resources.getDimensionPixelSize(R.dimen.recycler_item_space)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Compared with state.itemCount, so the last item gets no gap; a view whose position is
        // NO_POSITION (-1) still gets one.
        if (parent.getChildAdapterPosition(view) != state.itemCount - 1) outRect.bottom = space
    }
}
