/*
 * Extends the base comment with a three-dots button that opens an Edit/Delete PopupMenu. Choosing
 * an item posts a CommentEditEvent or CommentDeleteEvent carrying the bound model to the default
 * EventBus; the view does not act on them itself.
 */
package com.ralvevex.app10152.view.comment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.PopupMenu
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.comment.commentmodel.CommentModel
import com.ralvevex.app10152.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app10152.model.eventbus.feed.CommentEditEvent
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view
import org.greenrobot.eventbus.EventBus

class SubstanceCommentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseCommentView(R.layout.comment_layout_substance, context, attrs, defStyleAttr) {

    private val threeDotsMenuView by view<View>(R.id.menu_button)

    override fun setData(model: CommentModel) {
        super.setData(model)
        // Each setData replaces the listener, so a click always refers to the latest model, and
        // each click builds a fresh popup.
        threeDotsMenuView.setOnClickListener {
            val popupMenu = PopupMenu(it.context, it)
            // Returning true marks the item click as handled.
            popupMenu.menu.add(R.string.EDIT).setOnMenuItemClickListener {
                EventBus.getDefault().post(CommentEditEvent(model))
                true
            }
            popupMenu.menu.add(R.string.DELETE).setOnMenuItemClickListener {
                EventBus.getDefault().post(CommentDeleteEvent(model))
                true
            }
            popupMenu.show()
        }
    }

    /**
     * This only changes visibility; the click listener set in setData stays attached.
     */
    fun setThreeDotsVisible(threeDotsVisible: Boolean) {
        threeDotsMenuView.setVisible(threeDotsVisible)
    }

}
