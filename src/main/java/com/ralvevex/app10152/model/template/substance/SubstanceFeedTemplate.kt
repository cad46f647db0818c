/*
 * Gives the news feed its Substance look through fragment factories for the feed, fullscreen
 * video, comments and post editing, and one view holder factory per kind of feed item. Each item
 * factory builds its Substance view in code from the parent's context, gives it the id
 * R.id.feed_view and wraps it in a holder class together with the MenuController. Image and video
 * items also receive the like animation and use holder classes that accept it. The remaining
 * members style the new-post screen: the attachment remove button, the attachment row layout and
 * the social options view.
 */
package com.ralvevex.app10152.model.template.substance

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
import com.ralvevex.app10152.fragment.comments.SubstanceCommentsFragment
import com.ralvevex.app10152.fragment.feed.newpost.SubstanceNewPostFragment
import com.ralvevex.app10152.fragment.feed.newsfeed.SubstanceNewsFeedFragment
import com.ralvevex.app10152.fragment.gallery.fullscreengalleryvideo.SubstanceGalleryVideoFragment
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.model.file.geekFile.GeekFile
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app10152.recycler.holder.feed.BaseFeedVideoViewHolder
import com.ralvevex.app10152.recycler.holder.feed.BaseFeedViewHolder
import com.ralvevex.app10152.recycler.holder.feed.BaseLikeAnimationFeedViewHolder
import com.ralvevex.app10152.util.extension.android.colorizeDrawable
import com.ralvevex.app10152.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app10152.view.feed.substance.SubstanceFeedBookingView
import com.ralvevex.app10152.view.feed.substance.SubstanceFeedCouponView
import com.ralvevex.app10152.view.feed.substance.SubstanceFeedEventView
import com.ralvevex.app10152.view.feed.substance.SubstanceFeedImageView
import com.ralvevex.app10152.view.feed.substance.SubstanceFeedMultipleView
import com.ralvevex.app10152.view.feed.substance.SubstanceFeedProductView
import com.ralvevex.app10152.view.feed.substance.SubstanceFeedSocialOptionsView
import com.ralvevex.app10152.view.feed.substance.SubstanceFeedTextOnlyView
import com.ralvevex.app10152.view.feed.substance.SubstanceFeedUnavailableView
import com.ralvevex.app10152.view.feed.substance.SubstanceFeedVideoHostingView
import com.ralvevex.app10152.view.feed.substance.SubstanceFeedVideoView

class SubstanceFeedTemplate : AbstractFeedTemplate() {

    /**
     * Wraps the given file in a new fullscreen video fragment, and nothing here checks that the
     * file is a video.
     */
    override fun getFullscreenVideoFragment(geekFile: GeekFile): SubstanceGalleryVideoFragment {
        return SubstanceGalleryVideoFragment.newInstance(geekFile)
    }

    override fun createFeedFragment(): SubstanceNewsFeedFragment {
        return SubstanceNewsFeedFragment.newInstance()
    }

    /**
     * New and edited posts share one fragment class, and only the null model separates this case
     * from createEditPostFragment, which passes the existing post.
     */
    override fun createNewPostFragment(): SubstanceNewPostFragment {
        return SubstanceNewPostFragment.newInstance(null)
    }

    override fun createEditPostFragment(model: FeedModel): SubstanceNewPostFragment {
        return SubstanceNewPostFragment.newInstance(model)
    }

    override fun createCommentsFragment(model: FeedModel): SubstanceCommentsFragment {
        return SubstanceCommentsFragment.newInstance(model)
    }

    override fun createFeedTextOnlyViewHolder(parent: ViewGroup, menuController: MenuController): RecyclerView.ViewHolder {
        // The id is set inside apply, before the holder is built, so the view already carries
        // R.id.feed_view when the holder receives it.
        return BaseFeedViewHolder(SubstanceFeedTextOnlyView(parent.context).apply { id = R.id.feed_view }, menuController)
    }

    /**
     * Image items need the like animation, so they use the holder type that takes one instead of
     * BaseFeedViewHolder.
     */
    override fun createFeedImageViewHolder(parent: ViewGroup, likeAnimation: Animation, menuController: MenuController): RecyclerView.ViewHolder {
        return BaseLikeAnimationFeedViewHolder(SubstanceFeedImageView(parent.context).apply { id = R.id.feed_view },
                likeAnimation, menuController)
    }

    /**
     * Video items get their own holder class, which also receives the like animation.
     */
    override fun createFeedVideoViewHolder(parent: ViewGroup, likeAnimation: Animation, menuController: MenuController): RecyclerView.ViewHolder {
        return BaseFeedVideoViewHolder(SubstanceFeedVideoView(parent.context).apply { id = R.id.feed_view }, likeAnimation, menuController)
    }

    override fun createFeedMultipleViewHolder(parent: ViewGroup, menuController: MenuController): RecyclerView.ViewHolder {
        return BaseFeedViewHolder(SubstanceFeedMultipleView(parent.context).apply { id = R.id.feed_view }, menuController)
    }

    override fun createFeedProductViewHolder(parent: ViewGroup, menuController: MenuController): RecyclerView.ViewHolder {
        return BaseFeedViewHolder(SubstanceFeedProductView(parent.context).apply { id = R.id.feed_view }, menuController)
    }

    /**
     * Only this holder gets a third argument of false, while the other BaseFeedViewHolder calls
     * use the two-argument form.
     */
    override fun createFeedUnavailableViewHolder(parent: ViewGroup, menuController: MenuController): RecyclerView.ViewHolder {
        return BaseFeedViewHolder(SubstanceFeedUnavailableView(parent.context).apply { id = R.id.feed_view }, menuController, false)
    }

    /**
     * The YouTube item is shown with the video-hosting view rather than the plain video view, and
     * gets no like animation.
     */
    override fun createFeedYoutubeViewHolder(parent: ViewGroup, menuController: MenuController): RecyclerView.ViewHolder {
        return BaseFeedViewHolder(SubstanceFeedVideoHostingView(parent.context).apply { id = R.id.feed_view }, menuController)
    }

    override fun createFeedBookingViewHolder(parent: ViewGroup, menuController: MenuController): RecyclerView.ViewHolder {
        return BaseFeedViewHolder(SubstanceFeedBookingView(parent.context).apply { id = R.id.feed_view }, menuController)
    }

    override fun createFeedEventViewHolder(parent: ViewGroup, menuController: MenuController): RecyclerView.ViewHolder {
        return BaseFeedViewHolder(SubstanceFeedEventView(parent.context).apply { id = R.id.feed_view }, menuController)
    }

    /**
     * Only the icon's current drawable is tinted black, so a drawable set on removeIcon afterwards
     * would not carry the tint.
     */
    override fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView) {
        removeBtn.setBackgroundResource(R.drawable.background_remove_attachment_substance)
        removeIcon.drawable.colorizeDrawable(Color.BLACK)
    }

    override fun createFeedCouponViewHolder(parent: ViewGroup, menuController: MenuController): RecyclerView.ViewHolder {
        return BaseFeedViewHolder(SubstanceFeedCouponView(parent.context).apply { id = R.id.feed_view }, menuController)
    }

    @get:LayoutRes override val newPostAttachmentLayoutRes: Int = R.layout.item_post_attachment

    /**
     * Builds a new options view from the given context on every call.
     */
    override fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView {
        return SubstanceFeedSocialOptionsView(context)
    }
}
