/*
 * Shows a comment in the violet layout and replaces the base date text with an HTML-formatted
 * date. The date is built from a string resource pattern and the comment's creation time. The
 * three-dots button opens a focusable PopupWindow with edit and delete buttons. Each of these
 * posts the matching event for the bound model to the default EventBus and then closes the window.
 */
package com.ralvevex.app10152.view.comment

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.comment.commentmodel.CommentModel
import com.ralvevex.app10152.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app10152.model.eventbus.feed.CommentEditEvent
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view
import com.rd.utils.DensityUtils
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime

class VioletCommentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseCommentView(R.layout.item_comment_violet, context, attrs, defStyleAttr) {

    private val threeDotsMenuView by view<View>(R.id.menuButton)

    override fun setData(model: CommentModel) {
        super.setData(model)
        // This runs after super.setData, so it overwrites the base date text; Html.fromHtml lets
        // the resource pattern carry markup.
        dateView.text = Html.fromHtml(formatDate(model.createdOn))
        threeDotsMenuView.setOnClickListener {
            showPopupMenu(model)
        }
    }

    /**
     * Builds a Joda DateTime from epoch milliseconds in the default zone. The year, the short
     * month name (for example "Mar" in an English locale) and the day of month are passed to the
     * pattern in that order.
     */
    private fun formatDate(time: Long): String {
        val dateTime = DateTime(time)
        return extractDateString(dateTime.year, dateTime.monthOfYear().asShortText, dateTime.dayOfMonth)
    }

    private fun extractDateString(year: Int, month: String, date: Int): String {
        return resources.getString(R.string.VIOLET_DREAMS_COMMENT_DATE_PATTERN, year, month, date)
    }

    /**
     * This only toggles visibility; the popup listener from setData remains.
     */
    fun setThreeDotsVisible(threeDotsVisible: Boolean) {
        threeDotsMenuView.setVisible(threeDotsVisible)
    }

    private fun showPopupMenu(model: CommentModel) {
        val context = threeDotsMenuView.context
        val popupView = LayoutInflater.from(context).inflate(R.layout.comment_popup_menu_violet, null)
        // A focusable window takes input focus away from the activity while it is shown.
        val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // Both buttons dismiss the window after posting, so one tap yields exactly one event.
        popupView.findViewById<View>(R.id.editButton).setOnClickListener {
            EventBus.getDefault().post(CommentEditEvent(model))
            popupWindow.dismiss()
        }
        popupView.findViewById<View>(R.id.deleteButton).setOnClickListener {
            EventBus.getDefault().post(CommentDeleteEvent(model))
            popupWindow.dismiss()
        }
        // Shift the popup up so it overlaps the menu button
        popupWindow.showAsDropDown(threeDotsMenuView, 0, DensityUtils.dpToPx(-56))
    }

}
