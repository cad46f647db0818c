/*
 * Feed row holder with hidden swipe actions that edit or delete the bound post, which only the
 * logged-in author can swipe. Each bind stores the model, closes any open swipe, sets swipe
 * permission, wires both hidden buttons to post events on the default EventBus, then runs the base
 * bind.
 */
package com.ralvevex.app10152.recycler.holder.feed.blueberry

import android.util.SparseBooleanArray
import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app10152.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.recycler.holder.feed.BaseFeedViewHolder
import com.ralvevex.app10152.util.extension.model.feed.userId

import org.greenrobot.eventbus.EventBus

import ru.rambler.libs.swipe_layout.SwipeLayout

internal open class SwipeableFeedViewHolder(val root: View, private val menuController: MenuController, addSocialOptions: Boolean = true) : BaseFeedViewHolder(root, menuController, addSocialOptions) {

    private val swipeLayout = root.findViewById<View>(R.id.swipe_layout)!! as SwipeLayout

    /**
     * Stays null until the first bind; the click listeners read it, so they act on the latest
     * bound model.
     */
    private var feedModel: FeedModel? = null

    override fun bind(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        this.feedModel = model
        // Recycled holders can still be swiped open from their previous row, so the swipe state is
        // cleared before new data is shown.
        swipeLayout.reset()

        setSwipeEnable(model)

        root.findViewById<View>(R.id.bottom_wrapper_from_right).setOnClickListener({ EventBus.getDefault().post(FeedEditEvent(feedModel!!)) })
        root.findViewById<View>(R.id.bottom_wrapper_from_left).setOnClickListener({ EventBus.getDefault().post(FeedDeleteEvent(feedModel!!)) })

        super.bind(model, collapseStatus, position)
    }

    private fun isMyFeed(model: FeedModel): Boolean {
        // With no logged-in user this is false, so swiping stays off for every row.
        return menuController.loggedUserId != null && model.userId() == menuController.loggedUserId
    }

    private fun setSwipeEnable(model: FeedModel) = swipeLayout.apply {
        isMyFeed(model).let {
            // Both directions use the same flag, so a row swipes either way or not at all.
            isLeftSwipeEnabled = it
            isRightSwipeEnabled = it
        }
    }
}
