/*
 * Binds a comment row and shows its three-dots menu only for the user's own comment when that
 * comment is not being edited.
 */
package com.ralvevex.app10152.recycler.holder.comment

import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.comment.commentmodel.CommentModel
import com.ralvevex.app10152.view.comment.SubstanceCommentView

import kotlinx.android.extensions.LayoutContainer

class SubstanceCommentViewHolder(override val containerView: View, menuController: MenuController)
    : BaseCommentViewHolder(containerView, menuController),
        LayoutContainer {

    override fun bind(model: CommentModel, editingCommentId: Int?) {
        super.bind(model, editingCommentId)
        // True when nothing is being edited (null) or when another comment is. For example,
        // editingCommentId 4 with model.id 9 keeps the menu available.
        val isNotEditionInProgress = editingCommentId == null || model.id != editingCommentId
        val showMenu = isNotEditionInProgress && isMyComment(model)
        containerView.findViewById<SubstanceCommentView>(R.id.comment_view).setThreeDotsVisible(showMenu)
    }

}
