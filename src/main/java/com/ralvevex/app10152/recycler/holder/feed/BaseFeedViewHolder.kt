/*
 * Base holder for feed rows. Construction finds the feed view, hands it the menu controller and
 * can attach a social options view, while bind forwards the model, the shared collapse states and
 * the position to that view.
 */
package com.ralvevex.app10152.recycler.holder.feed

import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView
import android.util.SparseBooleanArray
import android.view.View
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.view.feed.BaseFeedView

open class BaseFeedViewHolder(root: View,
                              menuController: MenuController,
                              addSocialOptions : Boolean = true) : RecyclerView.ViewHolder(root) {

    protected val feedView: BaseFeedView = root.findViewById(R.id.feed_view)

    /**
     * The feed template creates the social options view, which is then added as a child of the
     * feed view and also stored on it. Passing addSocialOptions as false skips all three steps.
     */
    init {
        feedView.setMenuController(menuController)
        if (addSocialOptions) {
            val socialOptions = menuController.feedTemplate.createFeedSocialOptions(feedView.context)
            feedView.addView(socialOptions)
            feedView.socialOptionsView = socialOptions
        }
    }

    @CallSuper
    open fun bind(model: FeedModel,
                  collapseStatus: SparseBooleanArray,
                  position: Int) = feedView.bindModel(model, collapseStatus, position)
}
