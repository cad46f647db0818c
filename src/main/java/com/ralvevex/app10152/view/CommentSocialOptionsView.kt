/*
 * Inflates the like and share buttons and shows the like state and count of a
 * LikableAndSharableViewModel. bindEntity must come before any tap, because both click handlers
 * read the lateinit entity. A like tap flips liked on the model, bounces the icon and, on a new
 * like, plays a one-off animation on the overlay view given through setAnimatedLikeView. A share
 * tap passes straight to the model's share.
 */
package com.ralvevex.app10152.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.fragment.comments.LikableAndSharableViewModel
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.listener.SimpleAnimationListener
import com.ralvevex.app10152.util.preventMultipleClick

/**
 * Like and share bar of the comments screen, for a feed post or a gallery item alike.
 */
class CommentSocialOptionsView @JvmOverloads constructor(context: Context,
                                                         attrs: AttributeSet? = null,
                                                         defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val likeButton: View
    private val likeIcon: ImageView
    private val likeTitle: TextView
    private val shareButton: View
    /**
     * Both animations are loaded once and reused for every tap.
     */
    private val bounceAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.essential_feed_like)
    private val likeAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.like_appear)
    private var animatedLikeView: ImageView? = null
    private lateinit var entity: LikableAndSharableViewModel

    init {
        orientation = HORIZONTAL
        inflate(context, R.layout.view_comment_social_options, this)
        likeButton = findViewById(R.id.like_button)
        likeIcon = findViewById(R.id.like_button_icon)
        likeTitle = findViewById(R.id.like_button_title)
        shareButton = findViewById(R.id.share_button)

        likeButton.setOnClickListener { onLikeClicked() }
        shareButton.setOnClickListener {
            preventMultipleClick(shareButton)
            entity.share()
        }
    }

    /**
     * The header card's overlay, shown while the like animation runs.
     */
    fun setAnimatedLikeView(animatedLikeView: ImageView) {
        this.animatedLikeView = animatedLikeView
    }

    fun bindEntity(entity: LikableAndSharableViewModel) {
        this.entity = entity
        syncUi()
    }

    private fun onLikeClicked() {
        preventMultipleClick(likeButton)
        likeIcon.startAnimation(bounceAnimation)
        // The view model sends the toggle request and moves the count.
        entity.liked = !entity.liked
        // Only a tap that turns the like on plays the overlay; an unlike just refreshes the icon
        // and count.
        if (entity.liked) startLikeAnimation()
        syncUi()
    }

    private fun startLikeAnimation() {
        // Without an overlay view, the icon bounce is the only animation.
        val likeView = animatedLikeView ?: return
        // The listener is set again on each run, so it shows and hides the overlay that is current
        // at that moment.
        likeAnimation.setAnimationListener(object : SimpleAnimationListener() {
            override fun onAnimationStart(animation: Animation?) = likeView.setVisible(true)
            override fun onAnimationEnd(animation: Animation?) = likeView.setVisible(false)
        })
        likeView.startAnimation(likeAnimation)
    }

    private fun syncUi() {
        val likesCount = entity.likesCount
        // The count picks the plural form and also fills the string: with 1, the "one" form is
        // used, and with 5 the "other" form.
        likeTitle.text = resources.getQuantityString(R.plurals.LIKE, likesCount, likesCount)
        // The icon follows the model's liked flag, so it stays in step after every toggle and
        // every rebind.
        likeIcon.setImageResource(if (entity.liked) R.drawable.ic_feed_liked else R.drawable.ic_feed_unliked)
    }
}
