/*
 * Shows a fixed list of drawer items. The holder for each row comes from the menu template held by
 * the MenuController. Counters change in place on the item objects, and only the affected row is
 * refreshed.
 */
package com.ralvevex.app10152.recycler.adapter.drawer

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.DrawerItem
import com.ralvevex.app10152.model.settings.NavigationItem
import com.ralvevex.app10152.recycler.holder.drawer.BaseDrawerViewHolder

class DrawerAdapter(
        private val drawerItems: List<DrawerItem>,
        private val menuController: MenuController
) : RecyclerView.Adapter<BaseDrawerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDrawerViewHolder {
        return menuController.menuTemplate.drawerViewHolder(menuController, parent)
    }

    override fun onBindViewHolder(holder: BaseDrawerViewHolder, position: Int) {
        holder.bind(drawerItems[position])
    }

    override fun getItemCount() = drawerItems.size

    /**
     * first throws NoSuchElementException when no item has the type. Otherwise the counter is
     * written to that shared item, and only its row is notified; a match at index 2 refreshes only
     * position 2.
     */
    fun updateItemCounter(itemType: NavigationItem.MenuType, counter: Int) {
        drawerItems.first { it.type == itemType }.let {
            val updatedPosition = drawerItems.indexOf(it)
            it.counter = counter
            notifyItemChanged(updatedPosition)
        }
    }

}
