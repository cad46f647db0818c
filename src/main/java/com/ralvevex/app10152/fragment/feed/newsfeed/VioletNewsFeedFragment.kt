/*
 * Shows the news feed under the standard toolbar and status bar, on a white list background with a
 * drawable line divider between items. As in the Substance variant, posting is offered through an
 * options-menu item that the app settings can hide. Selecting that item opens the new-post screen
 * before the base class handles the selection.
 */
package com.ralvevex.app10152.fragment.feed.newsfeed

import android.graphics.Color
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.annotation.MenuRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app10152.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app10152.util.extension.android.view

import kotlin.jvm.JvmStatic

import timber.log.Timber

class VioletNewsFeedFragment : BaseNewsFeedFragment() {

    private val statusBar: View by view(R.id.statusBar)

    @LayoutRes
    override fun getLayoutResId() = R.layout.fragment_news_feed_violet

    @MenuRes
    override val menuResource: Int = R.menu.menu_feed_violet

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must follow the super call, since the toolbar and menuController used here are set
        // up by the base class.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        recycler.setBackgroundColor(Color.WHITE)
    }

    override fun setToolbarTitle(title: String) = toolbar.setTitle(title)

    override fun itemDecoration(): RecyclerView.ItemDecoration {
        // context is force-unwrapped, so this must only be called while the fragment is attached.
        val dividerDrawable = ContextCompat.getDrawable(context!!, R.drawable.divider_feed_violet)
        return LineDividerItemDecorator(dividerDrawable)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        val item = menu.findItem(R.id.menu_item_add_feed)
        hidePostFeedIfNeed(item)
    }

    private fun hidePostFeedIfNeed(item: MenuItem) {
        // This is read each time the menu is prepared, so the item follows the current stored
        // setting.
        val canUserPostFeed = menuController.appConfigStorage().appSettings().canUserPostFeed
        item.isVisible = canUserPostFeed
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_add_feed) {
            Timber.tag(TAG).v("onNewPostClicked")
            menuController.navigationController.goNewPost()
        }

        // The method returns whatever the base class returns, even for the add-feed item.
        return super.onOptionsItemSelected(item)
    }

    companion object {

        val TAG: String = VioletNewsFeedFragment::class.java.simpleName!!

        @JvmStatic
        fun newInstance() = VioletNewsFeedFragment()
    }
}
