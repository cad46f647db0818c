/*
 * Base for comment row holders: bind finds the comment view by id and hands it the controller's
 * image downloader, the controller as its menu view, and the model. Subclasses call it first, then
 * use isMyComment to gate owner-only controls.
 */
package com.ralvevex.app10152.recycler.holder.comment

import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView
import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.comment.commentmodel.CommentModel
import com.ralvevex.app10152.view.comment.BaseCommentView

abstract class BaseCommentViewHolder(private val root: View, protected val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    @CallSuper
    open fun bind(model: CommentModel, editingCommentId: Int?) {
        val commentView: BaseCommentView = root.findViewById(R.id.comment_view)
        commentView.setImageDownloader(menuController.imageDownloader)
        commentView.setMenuView(menuController)
        commentView.setData(model)
    }

    /**
     * Compares the owner's id with the logged user id. With no owner the left side is null, so it
     * never matches a non-null logged id.
     */
    protected fun isMyComment(model: CommentModel): Boolean {
        return model.commentOwner?.id == menuController.loggedUserId
    }

}
