/*
 * Builds the violet-styled new-post screen on top of BaseEssentialStyleNewPostFragment by
 * supplying its layout and a VioletNewPostOgView preview. Once the view exists, it shows the
 * stored account's user name and tints the send icon grey. After that, initSendImageColor keeps
 * the icon grey while the description is empty and green otherwise. newInstance places the
 * optional feed being edited into the fragment arguments.
 */
package com.ralvevex.app10152.fragment.feed.newpost

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.account.acountmodel.userName
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.util.extension.android.colorizeDrawable
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.view.feed.BaseNewPostOgView
import com.ralvevex.app10152.view.feed.violet.VioletNewPostOgView

class VioletNewPostFragment : BaseEssentialStyleNewPostFragment() {
    private val userNameView: TextView by view(R.id.userName)
    override val ogView: BaseNewPostOgView
        get() = VioletNewPostOgView(context!!)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Start grey, the same colour initSendImageColor picks for an empty description.
        colorizeDrawable(sendImage.drawable, ContextCompat.getColor(context!!, R.color.violet_grey))
        val account = menuController.accountManager.restoreAccount()
        // Falls back to the UNKNOWN string when no account is restored or its user name is null.
        val name = account?.userName() ?: getString(R.string.UNKNOWN)
        userNameView.text = name
    }

    override val layoutRes: Int = R.layout.fragment_new_post_violet

    override fun initSendImageColor(desc: String) {
        val color = when {
            // Only a zero-length string counts as empty, so a description of just spaces already
            // turns the icon green.
            desc.isEmpty() -> ContextCompat.getColor(context!!, R.color.violet_grey)
            else -> ContextCompat.getColor(context!!, R.color.violet_green)
        }
        colorizeDrawable(sendImage.drawable, color)
    }

    companion object {
        @JvmStatic
        fun newInstance(editingFeed: FeedModel?): VioletNewPostFragment {
            return VioletNewPostFragment().apply {
                arguments = Bundle().apply {
                    // A null editingFeed is stored as a null parcelable under the same key.
                    putParcelable(EDITING_FEED_EXTRA, editingFeed)
                }
            }
        }
    }
}
