/*
 * Gives the feed view the animation to play for likes, after the base setup has run, with social
 * options left on by default.
 */
package com.ralvevex.app10152.recycler.holder.feed

import android.view.View
import android.view.animation.Animation
import com.ralvevex.app10152.activity.menu.MenuController

open class BaseLikeAnimationFeedViewHolder(root: View, likeAnimation: Animation, menuController: MenuController)
    : BaseFeedViewHolder(root, menuController) {

    init {
        feedView.setLikeAnimation(likeAnimation)
    }
}
