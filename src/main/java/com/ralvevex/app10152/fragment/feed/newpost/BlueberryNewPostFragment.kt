/*
 * Blueberry-styled new-post screen that puts the editing feed into its arguments in newInstance
 * and tints the send icon: the brand color once the view exists, then the brand color or a fixed
 * blue depending on the description text.
 */
package com.ralvevex.app10152.fragment.feed.newpost

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.util.extension.android.colorizeDrawable
import com.ralvevex.app10152.view.feed.BaseNewPostOgView
import com.ralvevex.app10152.view.feed.blueberry.BlueberryNewPostOgView
import kotlin.jvm.JvmStatic

class BlueberryNewPostFragment : BaseEssentialStyleNewPostFragment() {

    override val layoutRes = R.layout.fragment_new_post_blueberry
    /**
     * A fresh BlueberryNewPostOgView is built on every read, and context!! throws if the fragment
     * is detached.
     */
    override val ogView: BaseNewPostOgView
        get() = BlueberryNewPostOgView(context!!)

    companion object {
        @JvmStatic
        fun newInstance(editingFeed: FeedModel?): BlueberryNewPostFragment {
            return BlueberryNewPostFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(BaseNewPostFragment.EDITING_FEED_EXTRA, editingFeed)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super, so the tint lands on the grey send icon the parent class set.
        sendImage.drawable.colorizeDrawable(menuController.brandColor)
    }

    override fun initSendImageColor(desc: String) {
        // An empty desc gives the brand color; any text, even a single space, gives the blueberry
        // blue.
        val color = if (desc.isEmpty()) {
            menuController.brandColor
        } else {
            ContextCompat.getColor(context!!, R.color.blueberry_blue_color)
        }
        sendImage.drawable.colorizeDrawable(color)
    }
}
