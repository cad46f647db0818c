/*
 * Blueberry version of the feed template: it creates the feed, post editor, comments and
 * fullscreen video fragments, the social options view, and one view holder per feed item kind,
 * each inflated from its own Blueberry layout into the given parent. Text-only, multiple, product,
 * unavailable and video-hosting items share SwipeableFeedViewHolder; image and video items get
 * holders that also take the like animation; booking, event and coupon items use the plain
 * BaseFeedViewHolder. It also styles the remove button on new-post attachments.
 */
package com.ralvevex.app10152.model.template.blueberry

import android.content.Context
import android.graphics.Color
import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.comments.BlueberryCommentsFragment
import com.ralvevex.app10152.fragment.feed.newpost.BlueberryNewPostFragment
import com.ralvevex.app10152.fragment.feed.newsfeed.BlueberryNewsFeedFragment
import com.ralvevex.app10152.fragment.gallery.fullscreengalleryvideo.BlueberryGalleryVideoFragment
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.model.file.geekFile.GeekFile
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app10152.recycler.holder.feed.BaseFeedViewHolder
import com.ralvevex.app10152.recycler.holder.feed.blueberry.BlueberryFeedVideoViewHolder
import com.ralvevex.app10152.recycler.holder.feed.blueberry.BlueberryLikeViewFeedViewHolder
import com.ralvevex.app10152.recycler.holder.feed.blueberry.SwipeableFeedViewHolder
import com.ralvevex.app10152.util.extension.android.colorizeDrawable
import com.ralvevex.app10152.util.extension.android.inflate
import com.ralvevex.app10152.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app10152.view.feed.blueberry.BlueberryFeedSocialOptionsView

class BlueberryFeedTemplate : AbstractFeedTemplate() {

    override fun getFullscreenVideoFragment(geekFile: GeekFile) = BlueberryGalleryVideoFragment.newInstance(geekFile)

    override fun createFeedFragment() = BlueberryNewsFeedFragment.newInstance()

    /**
     * New and edited posts share one fragment; a new post passes null where an edit passes the
     * post model.
     */
    override fun createNewPostFragment() = BlueberryNewPostFragment.newInstance(null)

    override fun createEditPostFragment(model: FeedModel) = BlueberryNewPostFragment.newInstance(model)

    override fun createCommentsFragment(model: FeedModel) = BlueberryCommentsFragment.newInstance(model)

    /**
     * Layout resource for each attachment row in the new-post screen, the only layout here without
     * a blueberry suffix.
     */
    @LayoutRes
    override val newPostAttachmentLayoutRes = R.layout.item_post_attachment

    /**
     * A fresh social options view is built on each call from the given context.
     */
    override fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView = BlueberryFeedSocialOptionsView(context)

    override fun createFeedTextOnlyViewHolder(parent: ViewGroup, menuController: MenuController): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.item_feed_text_only_blueberry)
        return SwipeableFeedViewHolder(view, menuController)
    }

    /**
     * Image and video holders receive the like animation passed in by the caller, unlike the
     * swipeable and plain holders.
     */
    override fun createFeedImageViewHolder(parent: ViewGroup, likeAnimation: Animation, menuController: MenuController): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.item_feed_image_blueberry)
        return BlueberryLikeViewFeedViewHolder(view, likeAnimation, menuController)
    }

    override fun createFeedVideoViewHolder(parent: ViewGroup, likeAnimation: Animation, menuController: MenuController): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.item_feed_video_blueberry)
        return BlueberryFeedVideoViewHolder(view, likeAnimation, menuController)
    }

    override fun createFeedMultipleViewHolder(parent: ViewGroup, menuController: MenuController): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.item_feed_multiple_blueberry)
        return SwipeableFeedViewHolder(view, menuController)
    }

    override fun createFeedProductViewHolder(parent: ViewGroup, menuController: MenuController): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.item_feed_product_blueberry)
        return SwipeableFeedViewHolder(view, menuController)
    }

    /**
     * Same swipeable holder as the other kinds, but built with an extra false argument where the
     * others use the two-argument form.
     */
    override fun createFeedUnavailableViewHolder(parent: ViewGroup, menuController: MenuController): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.item_feed_unavailable_blueberry)
        return SwipeableFeedViewHolder(view, menuController, false)
    }

    /**
     * YouTube items are inflated from the video-hosting layout and use a swipeable holder, not the
     * video holder that takes the like animation.
     */
    override fun createFeedYoutubeViewHolder(parent: ViewGroup, menuController: MenuController): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.item_feed_video_hosting_blueberry)
        return SwipeableFeedViewHolder(view, menuController)
    }

    /**
     * Booking items, like event and coupon items, use the base holder rather than a swipeable or
     * like-animation one.
     */
    override fun createFeedBookingViewHolder(parent: ViewGroup, menuController: MenuController): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.item_feed_booking_blueberry)
        return BaseFeedViewHolder(view, menuController)
    }

    override fun createFeedEventViewHolder(parent: ViewGroup, menuController: MenuController): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.item_feed_event_blueberry)
        return BaseFeedViewHolder(view, menuController)
    }

    /**
     * Sets the Blueberry background on the button and tints the icon's current drawable white
     * rather than giving it a new image.
     */
    override fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView) {
        removeBtn.setBackgroundResource(R.drawable.background_remove_attachment_blueberry)
        removeIcon.drawable.colorizeDrawable(Color.WHITE)
    }

    override fun createFeedCouponViewHolder(parent: ViewGroup, menuController: MenuController): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.item_feed_coupon_blueberry)
        return BaseFeedViewHolder(view, menuController)
    }

}
