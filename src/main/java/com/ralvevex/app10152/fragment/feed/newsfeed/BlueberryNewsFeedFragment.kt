/*
 * Shows the news feed with a toolbar, a status bar and a new-post button, building on
 * BaseNewsFeedFragment for the feed list itself. After the base view setup, onViewCreated styles
 * the bars, shows and tints the button only when the presenter allows posting, and sends taps on
 * it to the new-post screen.
 */
package com.ralvevex.app10152.fragment.feed.newsfeed

import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.annotation.MenuRes
import android.support.v7.widget.RecyclerView
import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app10152.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app10152.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view

import kotlin.jvm.JvmStatic

import timber.log.Timber

class BlueberryNewsFeedFragment : BaseNewsFeedFragment() {

    private val statusBar: View by view(R.id.statusBar)
    private val newPostButton: View by view(R.id.newPostButton)

    @MenuRes
    override val menuResource: Int = R.menu.menu_blueberry_cart

    @LayoutRes
    override fun getLayoutResId() = R.layout.fragment_news_feed_blueberry

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This comes after the super call because the toolbar, menuController and presenter used
        // below come from the base class.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        newPostButton.setVisible(presenter.canUserPostFeed())
        // The brand tint is applied only when the button is shown. A hidden button keeps the
        // background from its layout.
        if (presenter.canUserPostFeed()) {
            newPostButton.colorizeBackgroundShape(menuController.brandColor)
        }

        newPostButton.setOnClickListener { onNewPostClicked(it) }
    }

    override fun setToolbarTitle(title: String) = toolbar.setTitle(title)

    override fun itemDecoration(): RecyclerView.ItemDecoration =
            VerticalSpaceItemDecoration(context)

    private fun onNewPostClicked(view: View) {
        Timber.tag(TAG).v("onNewPostClicked")
        // This opens the same new-post destination as the add-feed menu item in the Substance and
        // Violet variants.
        menuController.navigationController.goNewPost()
    }

    companion object {

        val TAG = BlueberryNewsFeedFragment::class.java.simpleName!!

        @JvmStatic
        fun newInstance() = BlueberryNewsFeedFragment()
    }
}
