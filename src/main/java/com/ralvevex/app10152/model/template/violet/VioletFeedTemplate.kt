/*
 * Supplies the violet theme's news feed: its fragments (feed, new or edited post, comments,
 * full-screen video) and a RecyclerView holder for each kind of post. Each holder wraps a violet
 * feed view that is built in code rather than inflated, and every view is given the same id
 * R.id.feed_view before it is wrapped. Image and video posts get holders that also take the like
 * animation; the other post kinds use the plain BaseFeedViewHolder. The template also provides the
 * attachment row layout and the social options bar used under posts.
 */
package com.ralvevex.app10152.model.template.violet

import android.content.Context
import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.comments.VioletCommentsFragment
import com.ralvevex.app10152.fragment.feed.newpost.VioletNewPostFragment
import com.ralvevex.app10152.fragment.feed.newsfeed.VioletNewsFeedFragment
import com.ralvevex.app10152.fragment.gallery.fullscreengalleryvideo.VioletGalleryVideoFragment
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.model.file.geekFile.GeekFile
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app10152.recycler.holder.feed.BaseFeedVideoViewHolder
import com.ralvevex.app10152.recycler.holder.feed.BaseFeedViewHolder
import com.ralvevex.app10152.recycler.holder.feed.BaseLikeAnimationFeedViewHolder
import com.ralvevex.app10152.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app10152.view.feed.violet.VioletFeedBookingView
import com.ralvevex.app10152.view.feed.violet.VioletFeedCouponView
import com.ralvevex.app10152.view.feed.violet.VioletFeedEventView
import com.ralvevex.app10152.view.feed.violet.VioletFeedImageView
import com.ralvevex.app10152.view.feed.violet.VioletFeedMultipleView
import com.ralvevex.app10152.view.feed.violet.VioletFeedProductView
import com.ralvevex.app10152.view.feed.violet.VioletFeedSocialOptionsView
import com.ralvevex.app10152.view.feed.violet.VioletFeedTextOnlyView
import com.ralvevex.app10152.view.feed.violet.VioletFeedUnavailableView
import com.ralvevex.app10152.view.feed.violet.VioletFeedVideoHostingView
import com.ralvevex.app10152.view.feed.violet.VioletFeedVideoView

class VioletFeedTemplate : AbstractFeedTemplate() {

    override fun getFullscreenVideoFragment(geekFile: GeekFile): VioletGalleryVideoFragment = VioletGalleryVideoFragment.newInstance(geekFile)

    override fun createFeedFragment(): VioletNewsFeedFragment = VioletNewsFeedFragment.newInstance()

    /**
     * Passing null opens the post editor empty, for a new post. createEditPostFragment passes an
     * existing model to the same fragment, so one fragment class serves both cases.
     */
    override fun createNewPostFragment(): VioletNewPostFragment = VioletNewPostFragment.newInstance(null)

    override fun createEditPostFragment(model: FeedModel): VioletNewPostFragment = VioletNewPostFragment.newInstance(model)

    /**
     * Comments on a feed post open the same VioletCommentsFragment that the gallery template uses
     * for album files.
     */
    override fun createCommentsFragment(model: FeedModel): VioletCommentsFragment = VioletCommentsFragment.newInstance(model)

    /**
     * Each feed view is built from the parent's context and then given the shared id
     * R.id.feed_view. Because every post kind carries that one id, code looking for the feed view
     * does not need to know which kind of post the row shows.
     */
    override fun createFeedTextOnlyViewHolder(parent: ViewGroup, menuController: MenuController): RecyclerView.ViewHolder =
            BaseFeedViewHolder(VioletFeedTextOnlyView(parent.context).apply { id = R.id.feed_view }, menuController)

    /**
     * Image posts use the like-animation holder, so the passed Animation can play on the post's
     * view. Text-only posts do not take the animation.
     */
    override fun createFeedImageViewHolder(parent: ViewGroup, likeAnimation: Animation, menuController: MenuController): RecyclerView.ViewHolder =
            BaseLikeAnimationFeedViewHolder(VioletFeedImageView(parent.context).apply { id = R.id.feed_view }, likeAnimation, menuController)

    /**
     * Video posts get their own holder type, which also receives the like animation.
     */
    override fun createFeedVideoViewHolder(parent: ViewGroup, likeAnimation: Animation, menuController: MenuController): RecyclerView.ViewHolder =
            BaseFeedVideoViewHolder(VioletFeedVideoView(parent.context).apply { id = R.id.feed_view }, likeAnimation, menuController)

    override fun createFeedMultipleViewHolder(parent: ViewGroup, menuController: MenuController): RecyclerView.ViewHolder =
            BaseFeedViewHolder(VioletFeedMultipleView(parent.context).apply { id = R.id.feed_view }, menuController)

    override fun createFeedProductViewHolder(parent: ViewGroup, menuController: MenuController): RecyclerView.ViewHolder =
            BaseFeedViewHolder(VioletFeedProductView(parent.context).apply { id = R.id.feed_view }, menuController)

    /**
     * This is the only holder built with the extra false argument. All other plain holders use
     * that parameter's default.
     */
    override fun createFeedUnavailableViewHolder(parent: ViewGroup, menuController: MenuController): RecyclerView.ViewHolder =
            BaseFeedViewHolder(VioletFeedUnavailableView(parent.context).apply { id = R.id.feed_view }, menuController, false)

    /**
     * Hosted videos such as YouTube links use a plain holder with no like animation, unlike
     * directly uploaded videos.
     */
    override fun createFeedYoutubeViewHolder(parent: ViewGroup, menuController: MenuController): RecyclerView.ViewHolder =
            BaseFeedViewHolder(VioletFeedVideoHostingView(parent.context).apply { id = R.id.feed_view }, menuController)

    override fun createFeedBookingViewHolder(parent: ViewGroup, menuController: MenuController): RecyclerView.ViewHolder =
            BaseFeedViewHolder(VioletFeedBookingView(parent.context).apply { id = R.id.feed_view }, menuController)

    override fun createFeedEventViewHolder(parent: ViewGroup, menuController: MenuController): RecyclerView.ViewHolder =
            BaseFeedViewHolder(VioletFeedEventView(parent.context).apply { id = R.id.feed_view }, menuController)

    override fun createFeedCouponViewHolder(parent: ViewGroup, menuController: MenuController): RecyclerView.ViewHolder =
            BaseFeedViewHolder(VioletFeedCouponView(parent.context).apply { id = R.id.feed_view }, menuController)

    /**
     * A layout resource id for one attachment row in the new post screen.
     */
    @LayoutRes
    override val newPostAttachmentLayoutRes = R.layout.item_post_attachment_violet

    /**
     * Returns a new social options view on every call. Callers that need one shared bar must keep
     * the result.
     */
    override fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView =
            VioletFeedSocialOptionsView(context)

    override fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView) {}
}
