/*
 * Renders the violet-style user header of a feed post, with a three-dots button that opens a popup
 * menu. menuItemsVisibility pairs each menu item id with a visibility flag and an action, and
 * onClick passes that list and a freshly inflated popup layout to showPopupWindow. Reporting goes
 * through the navigation controller; editing and deleting are only posted as FeedEditEvent or
 * FeedDeleteEvent on the default EventBus for subscribers to act on.
 */
package com.ralvevex.app10152.view.feed.violet

import android.content.Context
import android.support.annotation.MenuRes
import android.util.AttributeSet
import android.view.View
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app10152.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app10152.util.showPopupWindow
import com.ralvevex.app10152.view.feed.BaseFeedUserInfoView
import org.greenrobot.eventbus.EventBus

class VioletFeedUserInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): BaseFeedUserInfoView(context, attrs, defStyle) {

    override val isThreeDotsVisible = true

    @MenuRes
    override val menuResource = R.menu.menu_item_feed_violet

    override fun getLayoutId(): Int {
        return R.layout.feed_user_info_violet_layout
    }

    /**
     * The list is rebuilt on every call, so isMyFeed and feedModel are read at tap time: report is
     * shown only for other users' posts, edit and delete only for the viewer's own.
     */
    override fun menuItemsVisibility(): List<Triple<Int, Boolean, () -> Unit>> {
        return listOf(
                Triple(R.id.menu_item_report, !isMyFeed(), { menuController.navigationController.goFeedReport(feedModel.id); }),
                Triple(R.id.menu_item_edit, isMyFeed(), { EventBus.getDefault().post(FeedEditEvent(feedModel)) }),

                Triple(R.id.menu_item_delete, isMyFeed(), {
                    EventBus.getDefault().post(FeedDeleteEvent(feedModel))
                })
        )
    }

    override fun onClick(view: View) {
        // The base handler runs first for every click, and the menu popup is added on top only for
        // the menu_button id.
        super.onClick(view)
        when(view.id) {
            R.id.menu_button -> {
                val threeDots = threeDotsMenuView
                // A new popup view with no parent is inflated on each tap, so no popup state
                // carries over between openings.
                val inflatedView = inflate(context, R.layout.popup_menu_feed_violet, null)

                showPopupWindow(threeDots, inflatedView, this.menuItemsVisibility())
            }
        }
    }
}
