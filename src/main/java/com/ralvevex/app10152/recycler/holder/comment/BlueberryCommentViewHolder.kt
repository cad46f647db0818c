/*
 * Binds a comment row whose swipe layout reveals edit and delete buttons. After the base binding,
 * it resets the swipe. It allows swiping only for the user's own comment when that comment is not
 * being edited. It then wires the two buttons to post edit or delete events for the bound model on
 * the default EventBus.
 */
package com.ralvevex.app10152.recycler.holder.comment

import android.view.View
import android.widget.ImageView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.comment.commentmodel.CommentModel
import com.ralvevex.app10152.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app10152.model.eventbus.feed.CommentEditEvent

import kotlinx.android.extensions.LayoutContainer

import org.greenrobot.eventbus.EventBus

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryCommentViewHolder(override val containerView: View, menuController: MenuController) 
        : BaseCommentViewHolder(containerView, menuController), LayoutContainer {

    override fun bind(model: CommentModel, editingCommentId: Int?) {
        super.bind(model, editingCommentId)
        // Holders are reused, so the swipe state left by the previously bound comment is reset
        // before this one is shown.
        containerView.findViewById<SwipeLayout>(R.id.swipeLayout).reset()
        // Example: editingCommentId 7 and model.id 7 gives true, which locks swiping; null means
        // no edit is in progress.
        val isEditionInProgress = editingCommentId != null && model.id == editingCommentId
        manageLayoutSwipeability(!isEditionInProgress && isMyComment(model))
        containerView.findViewById<ImageView>(R.id.edit).setOnClickListener { _ ->
            EventBus.getDefault().post(CommentEditEvent(model))
        }
        containerView.findViewById<ImageView>(R.id.delete).setOnClickListener {
            EventBus.getDefault().post(CommentDeleteEvent(model))
        }
    }


    private fun manageLayoutSwipeability(swipeable: Boolean) {
        containerView.findViewById<SwipeLayout>(R.id.swipeLayout).setRightSwipeEnabled(swipeable)
        containerView.findViewById<SwipeLayout>(R.id.swipeLayout).setLeftSwipeEnabled(swipeable)
    }

}
