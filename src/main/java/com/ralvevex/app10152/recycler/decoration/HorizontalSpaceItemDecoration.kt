package com.ralvevex.app10152.recycler.decoration

import android.content.Context
import android.graphics.Rect
import android.support.v4.view.ViewCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import com.ralvevex.app10152.R

/**
 * A gap after every item of a horizontal list but the last, on the end side (left in RTL).
 */
open class HorizontalSpaceItemDecoration(context: Context?) : RecyclerView.ItemDecoration() {

    protected val space = context!!.resources.getDimensionPixelSize(R.dimen.recycler_item_space)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == state.itemCount - 1) return
        if (ViewCompat.getLayoutDirection(parent) == ViewCompat.LAYOUT_DIRECTION_RTL) outRect.left = space
        else outRect.right = space
    }
}
