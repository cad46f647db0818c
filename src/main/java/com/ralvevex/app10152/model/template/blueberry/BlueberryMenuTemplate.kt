/*
 * Blueberry version of the menu template, supplying the drawer row holder.
 */
package com.ralvevex.app10152.model.template.blueberry

import android.view.ViewGroup
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app10152.recycler.holder.drawer.BlueberryDrawerViewHolder
import com.ralvevex.app10152.util.extension.android.inflate

class BlueberryMenuTemplate : AbstractMenuTemplate() {

    /**
     * Inflates the Blueberry drawer row and gives the holder only the controller's brand colour,
     * not the controller itself.
     */
    override fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): BlueberryDrawerViewHolder {
        return BlueberryDrawerViewHolder(parent.inflate(R.layout.item_blueberry_drawer), menuController.brandColor)
    }

}
