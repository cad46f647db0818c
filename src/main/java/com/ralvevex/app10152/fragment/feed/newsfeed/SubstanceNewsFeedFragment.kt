/*
 * Shows the news feed under a custom SubstanceToolbarLayout, with a white list background and a
 * drawable divider between items. Posting is offered through an options-menu item rather than a
 * button. onPrepareOptionsMenu hides the item when the stored app settings forbid posting.
 * onOptionsItemSelected sends a tap on it to the new-post screen and then lets the base class
 * handle the selection.
 */
package com.ralvevex.app10152.fragment.feed.newsfeed

import android.graphics.Color
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.annotation.MenuRes
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.initSubstanceToolbar
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.view.substance.SubstanceToolbarLayout

import kotlin.jvm.JvmStatic

import timber.log.Timber

class SubstanceNewsFeedFragment : BaseNewsFeedFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substanceToolbar)

    @LayoutRes
    override fun getLayoutResId() = R.layout.fragment_news_feed_substance

    @MenuRes
    override val menuResource: Int = R.menu.menu_feed_substance

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        recycler.setBackgroundColor(Color.WHITE)
    }

    /**
     * Titles go to the custom toolbar layout, not to the base toolbar.
     */
    override fun setToolbarTitle(title: String) = substanceToolbar.setTitle(title)

    /**
     * This needs an attached fragment, because context is force-unwrapped and throws when it is
     * null.
     */
    override fun itemDecoration() =
            DividerItemDecoration(context!!, LinearLayoutManager.VERTICAL).apply {
                setDrawable(context!!.resources.getDrawable(R.drawable.recycler_substance_feed_line_divider))
            }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        val item = menu.findItem(R.id.menu_item_add_feed)
        hidePostFeedIfNeed(item)
    }

    private fun hidePostFeedIfNeed(item: MenuItem) {
        // Permission here comes from the stored app settings, not from the presenter that the
        // Blueberry variant asks.
        val canUserPostFeed = menuController.appConfigStorage().appSettings().canUserPostFeed
        item.isVisible = canUserPostFeed
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_add_feed) {
            Timber.tag(TAG).v("onNewPostClicked")
            menuController.navigationController.goNewPost()
        }

        // The base handler still runs and decides the return value, even after the add-feed item
        // has been handled here.
        return super.onOptionsItemSelected(item)
    }

    companion object {

        val TAG: String = SubstanceNewsFeedFragment::class.java.simpleName!!

        @JvmStatic
        fun newInstance() = SubstanceNewsFeedFragment()
    }
}
