/*
 * Gives the shared comment adapter rows inflated from the blueberry comment layout. They are not
 * attached to the parent, so the RecyclerView adds them itself. List state and binding come from
 * the base class.
 */
package com.ralvevex.app10152.recycler.adapter.comment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.recycler.holder.comment.BlueberryCommentViewHolder

class BlueberryCommentAdapter(menuController: MenuController) : BaseCommentAdapter(menuController) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryCommentViewHolder =
            BlueberryCommentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_comment_blueberry, parent, false), menuController)

}
