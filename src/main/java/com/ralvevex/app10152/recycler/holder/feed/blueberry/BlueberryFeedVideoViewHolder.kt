/*
 * Feed row holder for video posts: it keeps the like-animation and menu setup of its parent, and
 * passes play and stop calls from PlayableViewHolder on to the row's video feed view.
 */
package com.ralvevex.app10152.recycler.holder.feed.blueberry

import android.view.View
import android.view.animation.Animation

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.recycler.holder.feed.PlayableViewHolder
import com.ralvevex.app10152.view.feed.BaseFeedVideoView

internal class BlueberryFeedVideoViewHolder(root: View, likeAnimation: Animation, menuController: MenuController) :
        BlueberryLikeViewFeedViewHolder(root, likeAnimation, menuController), PlayableViewHolder {

    /**
     * The cast runs at construction, so any layout without a BaseFeedVideoView feed view makes
     * this holder throw.
     */
    private val feedVideoView: BaseFeedVideoView = feedView as BaseFeedVideoView

    override fun play() = feedVideoView.play()
    override fun stop() = feedVideoView.stop()
}
