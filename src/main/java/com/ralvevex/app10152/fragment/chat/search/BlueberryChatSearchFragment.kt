/*
 * Search screen variant that supplies its own layout, sets the title straight on the toolbar and
 * styles the toolbar and status bar.
 */
package com.ralvevex.app10152.fragment.chat.search

import android.os.Bundle
import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.initEssentialStyleToolbarAndStatusBar

class BlueberryChatSearchFragment : BaseChatSearchFragment() {

    companion object {
        fun newInstance() = BlueberryChatSearchFragment()
    }

    override fun getLayoutResId(): Int = R.layout.fragment_chat_search_blueberry

    override fun setToolbarTitle(title: String) = toolbar.setTitle(title)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val statusBar = view.findViewById<View>(R.id.statusBar)
        // Runs before super so styling precedes the search setup; menuController is already set in
        // onAttach.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        super.onViewCreated(view, savedInstanceState)
    }
}
