/*
 * Row variant with a three-dot button that opens a popup menu. Choosing the delete entry posts a
 * WishDeleteEvent for the bound wish to the default EventBus. The popup is built on every tap,
 * anchored to the tapped button, using the menu resource and the visibility list from
 * menuItemsVisibility.
 */
package com.ralvevex.app10152.recycler.holder.history.wish

import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.eventbus.profile.WishDeleteEvent
import com.ralvevex.app10152.model.history.WishModel
import com.ralvevex.app10152.util.showPopup
import com.ralvevex.app10152.util.extension.android.setVisible
import org.greenrobot.eventbus.EventBus

class SubstanceMyWishListViewHolder(root: View,
                                    menuController: MenuController) : BaseMyWishListViewHolder(root, menuController) {

    private val threeDotsMenuView: ImageView = root.findViewById(R.id.menu_button)

    init {
        threeDotsMenuView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showPopup(R.menu.menu_item_my_wish_substance, view, object : PopupMenu.OnMenuItemClickListener {
                    override fun onMenuItemClick(item: MenuItem): Boolean {
                        if (item.itemId == R.id.menu_item_delete) {
                            // Only the delete entry is handled. wishModel is read when the item is
                            // clicked, so it names the row's current binding.
                            EventBus.getDefault().post(WishDeleteEvent(wishModel))
                        }
                        return false
                    }
                }, menuItemsVisibility())
            }
        })
    }

    override fun initContent(model: WishModel) {
        super.initContent(model)
        // Set visible on every bind so a recycled row always shows the button.
        threeDotsMenuView.setVisible(true)
    }

    /**
     * A new list is built on each tap, holding one Triple that pairs the delete item id with true
     * and null.
     */
    private fun menuItemsVisibility() = listOf(Triple(R.id.menu_item_delete, true, null))
}
