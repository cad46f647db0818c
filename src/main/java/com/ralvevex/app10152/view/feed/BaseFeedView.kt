/*
 * Base class for feed item views. Construction inflates the subclass layout into a vertical
 * LinearLayout, finds the optional media, user info and open-graph children, then runs the init
 * hook. Callers set the menu controller, and optionally the like animation, through the chained
 * setters before calling bindModel. bindModel stores the model and passes it, the controller and
 * the animation to whichever children exist. unlikeFeed later edits the stored model in place and
 * rebinds only the social options view.
 */
package com.ralvevex.app10152.view.feed

import android.content.Context
import android.support.annotation.CallSuper
import android.support.annotation.LayoutRes
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.feed.FeedModel

abstract class BaseFeedView @JvmOverloads constructor(context: Context,
                                                      attrs: AttributeSet? = null,
                                                      defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * This view is not looked up during construction, so it stays null unless assigned from
     * outside or by a subclass; bindModel and unlikeFeed skip it while it is null.
     */
    var socialOptionsView: BaseFeedSocialOptionsView? = null

    protected lateinit var feedModel: FeedModel
    protected lateinit var menuController: MenuController
    protected var mediaContainer: View? = null
    protected var userInfoView: BaseFeedUserInfoView? = null
    protected var ogiView: BaseOgiView? = null
    protected var likeAnimation: Animation? = null

    init {
        orientation = VERTICAL
        // layoutId is read during the superclass constructor, so a subclass must supply it through
        // a getter, because a subclass backing field is not yet assigned here.
        LinearLayout.inflate(context, layoutId, this)
        mediaContainer = findViewById(R.id.media_container)
        userInfoView = findViewById(R.id.user_info)
        ogiView = findViewById(R.id.ogi_view)
        // Runs after the child lookups, so overrides can use them, but before any subclass
        // property initializers run.
        init()
    }

    protected open fun init() {
    }

    @CallSuper
    open fun bindModel(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        this.feedModel = model
        userInfoView?.apply {
            setMenuController(this@BaseFeedView.menuController)
            bindModel(model)
        }
        socialOptionsView?.apply {
            setLikeAnimation(this@BaseFeedView.likeAnimation)
            setMenuController(this@BaseFeedView.menuController)
            // Comments and likes are shown unless the app settings flag hideCommentsAndLikes is
            // true.
            setCommentsAndLikeVisibility(!menuController.appConfigStorage().appSettings().hideCommentsAndLikes)
            bindModel(model)
        }
        ogiView?.apply {
            bindModel(model.openGraph)
            // The listener reads feedModel at click time, so it opens the image of the most
            // recently bound model.
            setOnPhotoClickedListener { menuController.navigationController.goImageFullScreen(it as ImageView, feedModel.openGraph?.image) }
        }
    }

    /**
     * Needs a model already bound. It changes that model object itself, so for example a
     * likesCount of 5 becomes 4, and then the social options view is redrawn.
     */
    fun unlikeFeed() {
        socialOptionsView?.apply {
            feedModel.isLiked = false
            feedModel.likesCount = feedModel.likesCount - 1
            bindModel(feedModel)
        }
    }

    @get:LayoutRes
    protected abstract val layoutId: Int

    /**
     * Returns this so it can be chained with setLikeAnimation before bindModel.
     */
    fun setMenuController(menuController: MenuController): BaseFeedView {
        this.menuController = menuController
        return this
    }

    fun setLikeAnimation(likeAnimation: Animation): BaseFeedView {
        this.likeAnimation = likeAnimation
        return this
    }
}
