/*
 * Substance variant of the feed post header, with a three-dots menu always shown. A click on
 * menu_button opens a popup built from menuResource and anchored at threeDotsMenuView. Each item's
 * visibility comes from menuItemsVisibility, which turns on isMyFeed().
 */
package com.ralvevex.app10152.view.feed.substance

import android.content.Context
import android.support.annotation.MenuRes
import android.util.AttributeSet
import android.view.View
import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.showPopup
import com.ralvevex.app10152.view.feed.BaseFeedUserInfoView

class SubstanceFeedUserInfoView @JvmOverloads constructor(context: Context,
                                                          attrs: AttributeSet? = null,
                                                          defStyleAttr: Int = 0)
    : BaseFeedUserInfoView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.feed_user_info_substance_layout

    override val isThreeDotsVisible = true
    @MenuRes override val menuResource = R.menu.menu_item_feed_substance

    /**
     * Report is shown only when isMyFeed() is false, while edit and delete are shown only when it
     * is true. The third element of each Triple is null.
     */
    override fun menuItemsVisibility() = listOf(
            Triple(R.id.menu_item_report, !isMyFeed(), null),
            Triple(R.id.menu_item_edit, isMyFeed(), null),
            Triple(R.id.menu_item_delete, isMyFeed(), null)

    )

    override fun onClick(view: View) {
        // The base handler runs first for every click, so this override only adds the popup for
        // the menu button.
        super.onClick(view)
        when (view.id) {
            R.id.menu_button -> {
                showPopup(menuResource, threeDotsMenuView, this, menuItemsVisibility())
            }
        }
    }
}
