/*
 * Blueberry-styled user header for a feed item: it supplies its own layout and menu, and when the
 * menu button is clicked it opens a popup built from that menu.
 */
package com.ralvevex.app10152.view.feed.blueberry

import android.content.Context
import android.support.annotation.MenuRes
import android.util.AttributeSet
import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.showPopup
import com.ralvevex.app10152.view.feed.BaseFeedUserInfoView

import kotlin.Triple

class BlueberryFeedUserInfoView @JvmOverloads
                                constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
        : BaseFeedUserInfoView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.feed_user_info_blueberry_layout
    // The three-dots button shows only while isMyFeed() is false, the same rule that governs the
    // report item below.
    override val isThreeDotsVisible get() = !isMyFeed()
    @MenuRes override val menuResource = R.menu.menu_item_feed_blueberry

    override fun menuItemsVisibility() = listOf(
            Triple(R.id.menu_item_report, !isMyFeed(), null)
    )

    override fun onClick(view: View) {
        // The base handler runs first for every click, and only the menu button gets extra
        // handling here.
        super.onClick(view)
        when (view.id) {
            R.id.menu_button -> {
                showPopup(menuResource, threeDotsMenuView, this, menuItemsVisibility())
            }
        }
    }
}
