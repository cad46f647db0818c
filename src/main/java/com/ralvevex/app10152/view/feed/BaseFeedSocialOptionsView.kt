/*
 * Shows the like, comment and share controls for one feed entry and keeps their labels and like
 * icon in step with a bound FeedModel. The subclass supplies the layout and the two like
 * drawables, and that layout must contain all six view ids looked up in init. Callers set the menu
 * controller, and optionally the overlay ImageView and its Animation, through chained setters,
 * then call bindModel. Both must be set before any click, since the click handlers read feedModel
 * and menuController. Liking changes the model in place, posts a FeedLikeEvent, adjusts the count
 * and redraws; sharing only posts a FeedShareEvent.
 */
package com.ralvevex.app10152.view.feed

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.support.annotation.LayoutRes

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.eventbus.feed.FeedLikeEvent
import com.ralvevex.app10152.model.eventbus.feed.FeedShareEvent
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.util.preventMultipleClick
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.listener.SimpleAnimationListener

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

abstract class BaseFeedSocialOptionsView constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val likeButton: LinearLayout
    private val likeIcon: ImageView
    private val likeTitle: TextView
    private val commentsButton: LinearLayout
    private val commentsTitle: TextView
    private val shareButton: View

    @get:LayoutRes
    protected abstract val layoutId: Int
    abstract val likedDrawable: Int
    abstract val unlikedDrawable: Int

    /**
     * Optional overlay animation; it and animatedLikeView must both be non-null for the like
     * overlay to play or be cancelled.
     */
    private var likeAnimation: Animation? = null
    private var animatedLikeView: ImageView? = null
    /**
     * Loaded once in init and reused for every tap on the like button.
     */
    private val bounceAnimation: Animation
    /**
     * Set by bindModel; a like, share, comments or like-title click before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var feedModel: FeedModel
    /**
     * Set by setMenuController; the like-title and comments click handlers need it.
     */
    private lateinit var menuController: MenuController

    init {
        FrameLayout.inflate(context, layoutId, this)

        // Views are looked up only after the subclass layout has been inflated
        likeButton = findViewById(R.id.like_button)
        likeIcon = findViewById(R.id.like_button_icon)
        likeTitle = findViewById(R.id.like_button_title)
        commentsButton = findViewById(R.id.comments_button)
        commentsTitle = findViewById(R.id.comments_count)
        shareButton = findViewById(R.id.share_button)

        // Tapping the count text opens the list of likers, while tapping the rest of the like
        // button toggles the like.
        likeTitle.setOnClickListener { menuController.getNavigationController().goFeedLikes(feedModel.id) }
        likeButton.setOnClickListener { onLikeClicked() }
        shareButton.setOnClickListener { onShareClicked() }
        commentsButton.setOnClickListener { menuController.getNavigationController().goComments(feedModel) }

        bounceAnimation = AnimationUtils.loadAnimation(context, R.anim.essential_feed_like)
    }

    fun setAnimatedLikeView(animatedLikeView: ImageView): BaseFeedSocialOptionsView {
        this.animatedLikeView = animatedLikeView
        return this
    }

    fun setLikeAnimation(likeAnimation: Animation?): BaseFeedSocialOptionsView {
        this.likeAnimation = likeAnimation
        return this
    }

    fun setMenuController(menuController: MenuController): BaseFeedSocialOptionsView {
        this.menuController = menuController
        return this
    }

    /**
     * Shows or hides the like and comments buttons together; the share button keeps its
     * visibility.
     */
    fun setCommentsAndLikeVisibility(isVisible: Boolean): BaseFeedSocialOptionsView {
        likeButton.setVisible(isVisible)
        commentsButton.setVisible(isVisible)
        return this
    }

    /**
     * Redraws from the new model, then stops any overlay still running, so a reused view does not
     * carry it over to another entry.
     */
    fun bindModel(model: FeedModel) {
        feedModel = model

        syncUiWithModel()
        cancelLikeAnimation()
    }

    private fun onLikeClicked() {
        preventMultipleClick(likeButton)

        likeIcon.startAnimation(bounceAnimation)

        // The flag flips before the event is posted, so the event already carries the new state,
        // while likesCount changes only after the post. Example: 4 likes and not liked, one tap
        // gives isLiked true, 5 likes and the liked drawable.
        feedModel.isLiked = !feedModel.isLiked
        EventBus.getDefault().post(FeedLikeEvent(feedModel))
        if (feedModel.isLiked) {
            feedModel.likesCount = feedModel.likesCount + 1

            startLikeAnimation()
        } else {
            feedModel.likesCount = feedModel.likesCount - 1
        }

        syncUiWithModel()
    }

    private fun onShareClicked() {
        preventMultipleClick(shareButton)

        EventBus.getDefault().post(FeedShareEvent(feedModel))
    }

    /**
     * Plays only when both overlay pieces were supplied. Each call installs a fresh listener that
     * shows the overlay view on start and hides it on end.
     */
    private fun startLikeAnimation() {
        if (likeAnimation != null && animatedLikeView != null) {
            likeAnimation!!.setAnimationListener(object : SimpleAnimationListener() {
                override fun onAnimationStart(animation: Animation?) {
                    animatedLikeView?.setVisible(true)
                }

                override fun onAnimationEnd(animation: Animation?) {
                    animatedLikeView?.setVisible(false)
                }
            })
            animatedLikeView!!.startAnimation(likeAnimation!!)
        }
    }

    /**
     * Stops the overlay and hides its view; does nothing unless both overlay pieces were supplied.
     */
    private fun cancelLikeAnimation() {
        if (likeAnimation != null && animatedLikeView != null) {
            likeAnimation!!.cancel()
            animatedLikeView!!.clearAnimation()
            animatedLikeView!!.setVisible(false)
        }
    }

    private fun syncUiWithModel() {
        val resources: Resources = commentsTitle.getResources()
        val commentsCount: Int = feedModel.commentsCount
        // The count is both the plural selector and the format argument, so 1 picks the singular
        // form and other counts follow the current locale's quantity rules.
        commentsTitle.setText(resources.getQuantityString(R.plurals.COMMENT, commentsCount, commentsCount))

        val likeCount: Int = feedModel.likesCount
        likeTitle.setText(resources.getQuantityString(R.plurals.LIKE, likeCount, likeCount))

        likeIcon.setImageResource(if (feedModel.isLiked) likedDrawable else unlikedDrawable)

        Timber.d("likes text: " + likeTitle.getText() + ", comments text: " + commentsTitle.getText())
    }
}
