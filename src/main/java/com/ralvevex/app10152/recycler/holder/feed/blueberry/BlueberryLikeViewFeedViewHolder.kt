/*
 * At construction, hands the like animation and the menu controller to the row's feed view;
 * swiping and binding are inherited from SwipeableFeedViewHolder.
 */
package com.ralvevex.app10152.recycler.holder.feed.blueberry

import android.view.View
import android.view.animation.Animation

import com.ralvevex.app10152.activity.menu.MenuController

internal open class BlueberryLikeViewFeedViewHolder(root: View, likeAnimation: Animation, menuController: MenuController) : SwipeableFeedViewHolder(root, menuController) {

    init {
        feedView.setLikeAnimation(likeAnimation)
                .setMenuController(menuController)
    }
}
