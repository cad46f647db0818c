/*
 * Drawer row holder with an icon: a white badge with a brand-colored count. After the base
 * binding, it sets the item's icon resource.
 */
package com.ralvevex.app10152.recycler.holder.drawer

import android.graphics.Color
import android.view.View
import android.widget.ImageView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.DrawerItem

class SubstanceDrawerViewHolder(itemView: View, brandColor: Int) : BaseDrawerViewHolder(itemView, brandColor) {

    private val iconView: ImageView = itemView.findViewById(R.id.icon)

    override fun getBackgroundColor(): Int = Color.WHITE

    override fun getTextColor(): Int = brandColor

    override fun bind(drawerItem: DrawerItem) {
        super.bind(drawerItem)
        // Every item bound here must have a non-null iconId, or the !! throws.
        iconView.setImageResource(drawerItem.iconId!!)
    }

}
