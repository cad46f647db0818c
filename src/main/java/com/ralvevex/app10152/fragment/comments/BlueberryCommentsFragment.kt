/*
 * A Blueberry-styled comments screen built on the base comments fragment. It is created from
 * either a feed model or a gallery item passed as a parcelable argument, and it supplies its own
 * adapter, layout and toolbar. After the base view setup, it tints the progress bar, post button
 * and show-more text with the brand color. A text watcher then switches the post button between
 * the brand color and a fixed blue. getBaseFeedView picks the header view class that matches the
 * feed's type.
 */
package com.ralvevex.app10152.fragment.comments

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.model.gallery.albumfile.AlbumFile
import com.ralvevex.app10152.recycler.adapter.comment.BlueberryCommentAdapter
import com.ralvevex.app10152.util.extension.android.colorizeDrawable
import com.ralvevex.app10152.util.extension.model.feed.*
import com.ralvevex.app10152.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app10152.util.listener.SimpleTextWatcher
import com.ralvevex.app10152.view.feed.BaseFeedView
import com.ralvevex.app10152.view.feed.blueberry.BlueberryFeedBookingView
import com.ralvevex.app10152.view.feed.blueberry.BlueberryFeedCouponView
import com.ralvevex.app10152.view.feed.blueberry.BlueberryFeedEventView
import com.ralvevex.app10152.view.feed.blueberry.BlueberryFeedImageView
import com.ralvevex.app10152.view.feed.blueberry.BlueberryFeedMultipleView
import com.ralvevex.app10152.view.feed.blueberry.BlueberryFeedProductView
import com.ralvevex.app10152.view.feed.blueberry.BlueberryFeedTextOnlyView
import com.ralvevex.app10152.view.feed.blueberry.BlueberryFeedUnavailableView
import com.ralvevex.app10152.view.feed.blueberry.BlueberryFeedVideoHostingView
import com.ralvevex.app10152.view.feed.blueberry.BlueberryFeedVideoView

class BlueberryCommentsFragment : BaseCommentsFragment() {

    companion object {

        val TAG = "BlueberryCommentsFragment"

        @JvmStatic
        fun newInstance(feedModel: FeedModel): BlueberryCommentsFragment {
            // Each factory stores only one of the two extras, so an instance carries either a feed
            // model or a gallery item, never both.
            return BlueberryCommentsFragment().apply {
                arguments = Bundle().apply { putParcelable(EXTRA_FEED_MODEL, feedModel) }
            }
        }

        @JvmStatic
        fun newInstance(galleryItem: AlbumFile): BlueberryCommentsFragment {
            return BlueberryCommentsFragment().apply {
                arguments = Bundle().apply { putParcelable(EXTRA_GALLERY_ITEM, galleryItem) }
            }
        }
    }

    override fun getCommentAdapter(): BlueberryCommentAdapter {
        return BlueberryCommentAdapter(menuController)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.setTitle(title)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        // super runs first, and the toolbar, status bar and tinting steps below build on the base
        // setup.
        super.onViewCreated(view, savedInstanceState)

        // this.view!! throws if the fragment has no view; here it is the view just created, and
        // the blueberry layout must contain R.id.statusBar.
        val statusBar: android.view.View = this.view!!.findViewById(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)

        paintViews()
        initTextChangeListener()
    }

    private fun initTextChangeListener() {
        commentEditView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editableText: Editable) {
                // For example, typing the first character turns the button blue, and deleting back
                // to empty restores the brand color.
                val buttonColor = if (editableText.isEmpty()) {
                    menuController.getBrandColor()
                } else {
                    // context!! throws if the fragment is detached when the text changes.
                    ContextCompat.getColor(context!!, R.color.blueberry_blue_color)
                }
                postCommentView.drawable.colorizeDrawable(buttonColor)
            }
        })
    }

    private fun paintViews() {
        val brandColor = menuController.getBrandColor()
        progressBar.indeterminateDrawable.colorizeDrawable(brandColor)

        postCommentView.drawable.colorizeDrawable(brandColor)

        showMore.setTextColor(brandColor)
    }

    override fun getBaseFeedView(feedModel: FeedModel): BaseFeedView {
        val isRegisteredUser = menuController.getAccountManager().isAccountExist()
        // The type depends on whether an account exists, so one feed can map to different views
        // for a guest and a registered user. Any type not listed falls to the else branch and
        // throws instead of getting a default view.
        return when (feedModel.type(isRegisteredUser)) {
            TYPE_TEXT_ONLY -> BlueberryFeedTextOnlyView(context!!).setMenuController(menuController)
            TYPE_IMAGE -> BlueberryFeedImageView(context!!).setMenuController(menuController)
            TYPE_VIDEO -> BlueberryFeedVideoView(context!!).setMenuController(menuController)
            TYPE_MULTIPLE -> BlueberryFeedMultipleView(context!!).setMenuController(menuController)
            // Product image and video share the product view, as YouTube and Youku share the
            // video-hosting view.
            TYPE_PRODUCT_IMAGE, TYPE_PRODUCT_VIDEO -> BlueberryFeedProductView(context!!).setMenuController(menuController)
            TYPE_POST_UNAVAILABLE -> BlueberryFeedUnavailableView(context!!).setMenuController(menuController)
            TYPE_YOUTUBE, TYPE_YOUKU -> BlueberryFeedVideoHostingView(context!!).setMenuController(menuController)
            TYPE_BOOKING -> BlueberryFeedBookingView(context!!).setMenuController(menuController)
            TYPE_EVENT -> BlueberryFeedEventView(context!!).setMenuController(menuController)
            TYPE_COUPON -> BlueberryFeedCouponView(context!!).setMenuController(menuController)
            else -> throw IllegalArgumentException("Feed type is not support")
        }
    }

    /**
     * The Blueberry layout must provide the views that the base fragment and this class use,
     * including R.id.statusBar.
     */
    override fun getLayoutRes(): Int = R.layout.fragment_comments_blueberry
}
