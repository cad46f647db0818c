/*
 * Sets up the chat history screen with its layout and a toolbar and status bar styled from the
 * menu controller, and tints the placeholder with the brand color. The shared base class handles
 * everything else.
 */
package com.ralvevex.app10152.fragment.chat.history

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.initEssentialStyleToolbarAndStatusBar

class BlueberryChatHistoryFragment : BaseChatHistoryFragment() {

    private val statusBar: View by view(R.id.status_bar)
    private val toolbar: Toolbar by view(R.id.toolbar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This comes after the superclass call so that the delegated toolbar and status bar are
        // read only once the view exists.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        placeholder.setColor(menuController.brandColor)
    }

    override fun setTitle(title: String?) {
        toolbar.title = title
    }

    override fun getLayoutRes() = R.layout.fragment_blueberry_chat_history

    companion object {
        fun newInstance(): BlueberryChatHistoryFragment {
            return BlueberryChatHistoryFragment()
        }
    }
}
