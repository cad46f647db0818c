/*
 * Declares the feed's factory contract. A concrete subclass builds the post-editing, feed,
 * comments and fullscreen video fragments, plus one RecyclerView holder per kind of feed entry. It
 * also supplies the social options view, the attachment layout ID and the styling of the
 * remove-attachment button. An adapter chooses among the holder factories, while screens use the
 * fragment factories.
 */
package com.ralvevex.app10152.model.template.abstracttemplate

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.comments.BaseCommentsFragment
import com.ralvevex.app10152.fragment.feed.newpost.BaseNewPostFragment
import com.ralvevex.app10152.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app10152.fragment.gallery.fullscreengalleryvideo.BaseFullscreenGalleryVideoFragment
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.model.file.geekFile.GeekFile
import com.ralvevex.app10152.view.feed.BaseFeedSocialOptionsView

abstract class AbstractFeedTemplate {

    abstract fun createNewPostFragment() : BaseNewPostFragment

    /**
     * Editing returns the same BaseNewPostFragment type as creating, differing only in being
     * handed the existing FeedModel.
     */
    abstract fun createEditPostFragment(model: FeedModel) : BaseNewPostFragment

    /**
     * Every feed holder factory returns a bare RecyclerView.ViewHolder. A caller needing
     * type-specific members must cast to whatever the override actually builds.
     */
    abstract fun createFeedBookingViewHolder(parent: ViewGroup, menuController: MenuController) : RecyclerView.ViewHolder

    abstract fun createFeedCouponViewHolder(parent: ViewGroup, menuController: MenuController) : RecyclerView.ViewHolder

    abstract fun createFeedEventViewHolder(parent: ViewGroup, menuController: MenuController) : RecyclerView.ViewHolder

    /**
     * Only the image and video holders receive an Animation. The caller creates it and passes it
     * in, so one instance can be shared by several holders.
     */
    abstract fun createFeedImageViewHolder(parent: ViewGroup, likeAnimation: Animation, menuController: MenuController) : RecyclerView.ViewHolder

    abstract fun createFeedVideoViewHolder(parent: ViewGroup, likeAnimation: Animation, menuController: MenuController) : RecyclerView.ViewHolder

    abstract fun createFeedMultipleViewHolder(parent: ViewGroup, menuController: MenuController) : RecyclerView.ViewHolder

    abstract fun createFeedProductViewHolder(parent: ViewGroup, menuController: MenuController) : RecyclerView.ViewHolder

    abstract fun createFeedYoutubeViewHolder(parent: ViewGroup, menuController: MenuController) : RecyclerView.ViewHolder

    abstract fun createFeedTextOnlyViewHolder(parent: ViewGroup, menuController: MenuController) : RecyclerView.ViewHolder

    abstract fun createCommentsFragment(model: FeedModel) : BaseCommentsFragment

    abstract fun createFeedSocialOptions(context: Context) : BaseFeedSocialOptionsView

    /**
     * Covers entries that the other holders do not display, with the same parameters as the plain
     * holders.
     */
    abstract fun createFeedUnavailableViewHolder(parent: ViewGroup, menuController: MenuController) : RecyclerView.ViewHolder

    abstract fun createFeedFragment() : BaseNewsFeedFragment

    abstract fun getFullscreenVideoFragment(geekFile: GeekFile) : BaseFullscreenGalleryVideoFragment

    /**
     * Abstract property, so a subclass overrides it with a val or a custom getter. Callers read it
     * rather than calling a method.
     */
    abstract val newPostAttachmentLayoutRes: Int

    /**
     * Returns nothing; implementations style the two passed views in place.
     */
    abstract fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView)
}
