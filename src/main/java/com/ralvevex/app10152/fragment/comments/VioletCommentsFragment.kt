/*
 * Shows one post and its comments in the Violet style as a BaseCommentsFragment subclass. It
 * supplies the layout, a single cached comment adapter, the toolbar title and the post view chosen
 * by feed type code. After the base view setup it styles the toolbar and status bar, tints the
 * progress bar, send icon and show-more text with the brand color, adds row dividers to the
 * comment list and watches the comment box. The watcher tints the send icon with the brand color
 * while the box is empty and with a fixed blue once it holds text. Instances are created through
 * two newInstance factories, one for each kind of item.
 */
package com.ralvevex.app10152.fragment.comments

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.text.Editable
import android.view.View
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.model.gallery.albumfile.AlbumFile
import com.ralvevex.app10152.recycler.adapter.comment.BaseCommentAdapter
import com.ralvevex.app10152.recycler.adapter.comment.VioletCommentAdapter
import com.ralvevex.app10152.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app10152.util.extension.android.colorizeDrawable
import com.ralvevex.app10152.util.extension.model.feed.*
import com.ralvevex.app10152.util.listener.SimpleTextWatcher
import com.ralvevex.app10152.view.feed.BaseFeedView
import com.ralvevex.app10152.view.feed.violet.VioletFeedBookingView
import com.ralvevex.app10152.view.feed.violet.VioletFeedCouponView
import com.ralvevex.app10152.view.feed.violet.VioletFeedEventView
import com.ralvevex.app10152.view.feed.violet.VioletFeedImageView
import com.ralvevex.app10152.view.feed.violet.VioletFeedMultipleView
import com.ralvevex.app10152.view.feed.violet.VioletFeedProductView
import com.ralvevex.app10152.view.feed.violet.VioletFeedTextOnlyView
import com.ralvevex.app10152.view.feed.violet.VioletFeedUnavailableView
import com.ralvevex.app10152.view.feed.violet.VioletFeedVideoHostingView
import com.ralvevex.app10152.view.feed.violet.VioletFeedVideoView
import kotlin.jvm.JvmStatic

class VioletCommentsFragment : BaseCommentsFragment() {

    @LayoutRes private val layoutRes: Int = R.layout.fragment_comments_violet
    /**
     * Built on the first getCommentAdapter call and reused after that, so every later call returns
     * the same VioletCommentAdapter; menuController is read at that first call.
     */
    private val lazyCommentAdapter: BaseCommentAdapter by lazy { VioletCommentAdapter(menuController) }

    override fun getLayoutRes(): Int {
        return this.layoutRes
    }

    override fun setToolbarTitle(title: String) {
        // Uses the base toolbar directly, unlike the Substance variant, which uses its own toolbar
        // layout.
        toolbar.setTitle(title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The status bar view comes from this fragment's layout by its statusBar id.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar,
                this.view!!.findViewById<View>(R.id.statusBar))

        // paintViews runs before the watcher is attached; its brand tint on the send icon matches
        // what the watcher gives an empty box.
        paintViews()
        initTextChangeListener()

        // Adds vertical dividers between comment rows; each run of onViewCreated adds one
        // decoration to the recycler.
        recycler.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    }

    private fun initTextChangeListener() {
        commentEditView.addTextChangedListener(object : SimpleTextWatcher() {

            override fun afterTextChanged(s: Editable) {
                // Retints the send icon on every edit: typing "a" gives length 1 and a blue icon,
                // and deleting it gives an empty box and the brand color again; context!! throws
                // if the fragment is detached.
                val drawable: Drawable = postCommentView.drawable
                if (s.isEmpty()) {
                    drawable.colorizeDrawable(menuController.brandColor)
                } else {
                    drawable.colorizeDrawable(ContextCompat.getColor(context!!, R.color.blueberry_blue_color))
                }
            }
        })
    }

    private fun paintViews() {
        val brandColor = menuController.brandColor
        // Each of these three views is tinted with menuController.brandColor, which is read once
        // at the start of this method.
        progressBar.indeterminateDrawable.colorizeDrawable(brandColor)
        postCommentView.drawable.colorizeDrawable(brandColor)
        showMore.setTextColor(brandColor)
    }

    override fun getBaseFeedView(feedModel: FeedModel): BaseFeedView {
        // Feed type codes as returned by FeedModel.type()
        return when (feedModel.type(menuController.accountManager.isAccountExist)) {
            // Same type-to-view mapping as the Substance variant, but with Violet views; codes not
            // listed throw IllegalArgumentException, and context!! throws when the fragment is
            // detached.
            TYPE_IMAGE -> VioletFeedImageView(context!!).setMenuController(menuController)
            TYPE_PRODUCT_IMAGE,
            TYPE_PRODUCT_VIDEO -> VioletFeedProductView(context!!).setMenuController(menuController)
            TYPE_TEXT_ONLY -> VioletFeedTextOnlyView(context!!).setMenuController(menuController)
            TYPE_VIDEO -> VioletFeedVideoView(context!!).setMenuController(menuController)
            TYPE_POST_UNAVAILABLE -> VioletFeedUnavailableView(context!!).setMenuController(menuController)
            TYPE_MULTIPLE -> VioletFeedMultipleView(context!!).setMenuController(menuController)
            TYPE_YOUTUBE,
            TYPE_YOUKU -> VioletFeedVideoHostingView(context!!).setMenuController(menuController)
            TYPE_BOOKING -> VioletFeedBookingView(context!!).setMenuController(menuController)
            TYPE_EVENT -> VioletFeedEventView(context!!).setMenuController(menuController)
            TYPE_COUPON -> VioletFeedCouponView(context!!).setMenuController(menuController)
            else -> throw IllegalArgumentException("Feed type is not supported")
        }
    }

    override fun getCommentAdapter(): BaseCommentAdapter {
        return lazyCommentAdapter
    }

    companion object {
        /**
         * Holds the simple class name, "VioletCommentsFragment".
         */
        val TAG: String = VioletCommentsFragment::class.java.simpleName!!

        @JvmStatic
        fun newInstance(feedModel: FeedModel): VioletCommentsFragment {
            return VioletCommentsFragment().apply {
                arguments = Bundle().apply {
                    // Stores the post under EXTRA_FEED_MODEL; the AlbumFile factory below stores
                    // EXTRA_GALLERY_ITEM instead, so each instance carries only one of them.
                    putParcelable(BaseCommentsFragment.EXTRA_FEED_MODEL, feedModel)
                }
            }
        }

        @JvmStatic
        fun newInstance(galleryItem: AlbumFile): VioletCommentsFragment {
            return VioletCommentsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(BaseCommentsFragment.EXTRA_GALLERY_ITEM, galleryItem)
                }
            }
        }
    }
}
