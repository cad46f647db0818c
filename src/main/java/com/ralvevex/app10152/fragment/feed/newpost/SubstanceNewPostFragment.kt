/*
 * Substance-styled new-post screen that lays attachments out in a two-column grid, sets its own
 * send icon, and drives the SubstanceToolbarLayout found in its view for both setup and titles
 * before the base onViewCreated runs.
 */
package com.ralvevex.app10152.fragment.feed.newpost

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.util.initSubstanceToolbar
import com.ralvevex.app10152.view.feed.BaseNewPostOgView
import com.ralvevex.app10152.view.feed.substance.SubstanceNewPostOgView
import com.ralvevex.app10152.view.substance.SubstanceToolbarLayout
import kotlin.jvm.JvmStatic
import timber.log.Timber

class SubstanceNewPostFragment : BaseNewPostFragment() {

    override val layoutRes = R.layout.fragment_new_post_substance

    override fun createLayoutManager(): GridLayoutManager {
        return GridLayoutManager(context, ATTACHMENT_COLUMN_COUNT)
    }

    /**
     * A new SubstanceNewPostOgView is created on every read and needs an attached context.
     */
    override val ogView: BaseNewPostOgView
        get() = SubstanceNewPostOgView(context!!)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.tag(TAG).v("onViewCreated")
        sendImage.setImageResource(R.drawable.ic_feed_post_substance)

        // The toolbar layout is read through the fragment's own view with view!!, which throws if
        // that view is absent.
        val substanceToolbarLayout = this.view!!.findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar)
        initSubstanceToolbar(menuController, substanceToolbarLayout, toolbar)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setToolbarTitle(title: String) {
        // Titles go to the SubstanceToolbarLayout, not the plain toolbar; calling this while the
        // fragment has no view throws at view!!.
        view!!.findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar).title = title
    }

    companion object {
        val TAG = SubstanceNewPostFragment::class.java.simpleName!!

        private const val ATTACHMENT_COLUMN_COUNT = 2

        @JvmStatic
        fun newInstance(editingFeed: FeedModel?): SubstanceNewPostFragment {
            return SubstanceNewPostFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(BaseNewPostFragment.EDITING_FEED_EXTRA, editingFeed)
                }
            }
        }
    }
}
