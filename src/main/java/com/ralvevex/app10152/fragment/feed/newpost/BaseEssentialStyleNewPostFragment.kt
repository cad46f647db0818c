/*
 * Base for new-post screens with a single-row horizontal attachment list and an essential-style
 * toolbar and status bar; it sets the send icon and styles those bars before the base
 * onViewCreated runs, and writes titles straight to the toolbar.
 */
package com.ralvevex.app10152.fragment.feed.newpost

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.initEssentialStyleToolbarAndStatusBar

abstract class BaseEssentialStyleNewPostFragment : BaseNewPostFragment() {

    protected val statusBar by view<View>(R.id.statusBar)

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        sendImage.setImageResource(R.drawable.ic_send_grey)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }
}
