/*
 * Feed holder for video posts that keeps the like-animation setup and forwards play and stop to
 * its feed view. The layout's feed view must be a BaseFeedVideoView, or the cast fails when the
 * holder is built.
 */
package com.ralvevex.app10152.recycler.holder.feed

import android.view.View
import android.view.animation.Animation
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.view.feed.BaseFeedVideoView

class BaseFeedVideoViewHolder(root: View, likeAnimation: Animation, menuController: MenuController)
    : BaseLikeAnimationFeedViewHolder(root, likeAnimation, menuController), PlayableViewHolder {

    private val feedVideoView = feedView as BaseFeedVideoView

    override fun play() {
        feedVideoView.play()
    }

    override fun stop() {
        feedVideoView.stop()
    }
}
