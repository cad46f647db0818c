/*
 * Image category row for the violet style; it reuses the blueberry placeholder drawable.
 */
package com.ralvevex.app10152.recycler.holder.shop.category

import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController

class VioletShopImageCategoryViewHolder(itemView: View, menuController: MenuController) :
    BaseShopImageCategoryViewHolder(itemView, menuController) {

    override val placeholderDrawable: Int
        get() = R.drawable.ic_blueberry_placeholder
}
