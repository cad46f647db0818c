/*
 * Builds its comment rows in code as VioletCommentView instances instead of inflating a layout.
 * List handling and binding stay in the base adapter.
 */
package com.ralvevex.app10152.recycler.adapter.comment

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.recycler.holder.comment.BaseCommentViewHolder
import com.ralvevex.app10152.recycler.holder.comment.VioletCommentViewHolder
import com.ralvevex.app10152.view.comment.VioletCommentView

class VioletCommentAdapter(menuController: MenuController) : BaseCommentAdapter(menuController) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCommentViewHolder {
        val context = parent.context
        // A view built in code gets no layout params or id from inflation. Here the row fills the
        // list's width, wraps its content height and gets the comment_view id.
        return VioletCommentViewHolder(VioletCommentView(context).apply {
            id = R.id.comment_view
            layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }, menuController)
    }

}
