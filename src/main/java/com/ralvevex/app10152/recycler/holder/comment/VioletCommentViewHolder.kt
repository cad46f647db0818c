/*
 * Binds a comment row whose root view is itself the comment view. The three-dots menu is set on it
 * directly, shown only for the user's own unedited comment.
 */
package com.ralvevex.app10152.recycler.holder.comment

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.comment.commentmodel.CommentModel
import com.ralvevex.app10152.view.comment.VioletCommentView

import kotlinx.android.extensions.LayoutContainer

class VioletCommentViewHolder(override val containerView: VioletCommentView, menuController: MenuController)
    : BaseCommentViewHolder(containerView, menuController),
        LayoutContainer {

    override fun bind(model: CommentModel, editingCommentId: Int?) {
        // The base lookup of comment_view runs on this same root, which must carry or contain that
        // id.
        super.bind(model, editingCommentId)
        val isNotEditionInProgress = editingCommentId == null || model.id != editingCommentId
        val showMenu = isNotEditionInProgress && isMyComment(model)
        containerView.setThreeDotsVisible(showMenu)
    }

}
