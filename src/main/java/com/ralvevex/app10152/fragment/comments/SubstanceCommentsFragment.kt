/*
 * Shows one post with its comment thread in the Substance style, built on BaseCommentsFragment,
 * which calls back into this class for the layout, the comment adapter, the toolbar title and the
 * view that renders the post. A caller creates it through one of the two newInstance factories,
 * which store either a FeedModel or an AlbumFile in the arguments. When the view is created, the
 * Substance toolbar is set up after the base setup. The post view is picked from the feed type
 * code, and each picked view is given the shared menuController.
 */
package com.ralvevex.app10152.fragment.comments

import android.os.Bundle
import android.view.View
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.model.gallery.albumfile.AlbumFile
import com.ralvevex.app10152.recycler.adapter.comment.BaseCommentAdapter
import com.ralvevex.app10152.recycler.adapter.comment.SubstanceCommentAdapter
import com.ralvevex.app10152.util.initSubstanceToolbar
import com.ralvevex.app10152.util.extension.model.feed.*
import com.ralvevex.app10152.view.feed.BaseFeedView
import com.ralvevex.app10152.view.feed.substance.SubstanceFeedBookingView
import com.ralvevex.app10152.view.feed.substance.SubstanceFeedCouponView
import com.ralvevex.app10152.view.feed.substance.SubstanceFeedEventView
import com.ralvevex.app10152.view.feed.substance.SubstanceFeedImageView
import com.ralvevex.app10152.view.feed.substance.SubstanceFeedMultipleView
import com.ralvevex.app10152.view.feed.substance.SubstanceFeedProductView
import com.ralvevex.app10152.view.feed.substance.SubstanceFeedTextOnlyView
import com.ralvevex.app10152.view.feed.substance.SubstanceFeedUnavailableView
import com.ralvevex.app10152.view.feed.substance.SubstanceFeedVideoHostingView
import com.ralvevex.app10152.view.feed.substance.SubstanceFeedVideoView
import com.ralvevex.app10152.view.substance.SubstanceToolbarLayout
import kotlin.jvm.JvmStatic

class SubstanceCommentsFragment : BaseCommentsFragment() {

    override fun getLayoutRes(): Int {
        return R.layout.fragment_comments_substance
    }

    override fun getCommentAdapter(): BaseCommentAdapter {
        // Builds a new SubstanceCommentAdapter on every call rather than caching one, unlike the
        // lazy field in the Violet variant.
        return SubstanceCommentAdapter(menuController)
    }

    override fun setToolbarTitle(title: String) {
        // view!! throws if this runs before the view exists or after it is destroyed; the title
        // goes to the SubstanceToolbarLayout from this layout rather than to the base toolbar.
        this.view!!.findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar).setTitle(title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated so the base view setup comes first, then links the
        // SubstanceToolbarLayout with the base toolbar through the menuController.
        initSubstanceToolbar(menuController, this.view!!.findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar), toolbar)
    }

    override fun getBaseFeedView(feedModel: FeedModel): BaseFeedView {
        // Feed type codes as returned by FeedModel.type()
        return when (feedModel.type(menuController.accountManager.isAccountExist)) {
            // type() is passed whether an account exists, so the code it returns is read with that
            // flag; context!! throws if the fragment is not attached.
            TYPE_IMAGE -> SubstanceFeedImageView(context!!).setMenuController(menuController)
            // Image and video products share one product view, and YouTube and Youku below share
            // the hosted-video view; any code not listed falls to the else branch and throws
            // IllegalArgumentException.
            TYPE_PRODUCT_IMAGE,
            TYPE_PRODUCT_VIDEO -> SubstanceFeedProductView(context!!).setMenuController(menuController)
            TYPE_TEXT_ONLY -> SubstanceFeedTextOnlyView(context!!).setMenuController(menuController)
            TYPE_VIDEO -> SubstanceFeedVideoView(context!!).setMenuController(menuController)
            TYPE_POST_UNAVAILABLE -> SubstanceFeedUnavailableView(context!!).setMenuController(menuController)
            TYPE_MULTIPLE -> SubstanceFeedMultipleView(context!!).setMenuController(menuController)
            TYPE_YOUTUBE,
            TYPE_YOUKU -> SubstanceFeedVideoHostingView(context!!).setMenuController(menuController)
            TYPE_BOOKING -> SubstanceFeedBookingView(context!!).setMenuController(menuController)
            TYPE_EVENT -> SubstanceFeedEventView(context!!).setMenuController(menuController)
            TYPE_COUPON -> SubstanceFeedCouponView(context!!).setMenuController(menuController)
            else -> throw IllegalArgumentException("Feed type is not support")
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(feedModel: FeedModel): SubstanceCommentsFragment {
            // The post travels as a Parcelable under EXTRA_FEED_MODEL in the arguments, which
            // Android keeps when it recreates the fragment.
            return SubstanceCommentsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(BaseCommentsFragment.EXTRA_FEED_MODEL, feedModel)
                }
            }
        }

        @JvmStatic
        fun newInstance(galleryItem: AlbumFile): SubstanceCommentsFragment {
            // Sets only EXTRA_GALLERY_ITEM, so each instance carries exactly one of the two
            // extras, depending on which factory created it.
            return SubstanceCommentsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(BaseCommentsFragment.EXTRA_GALLERY_ITEM, galleryItem)
                }
            }
        }
    }
}
