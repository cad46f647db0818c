/*
 * Image category row that uses the substance placeholder while the category image loads.
 */
package com.ralvevex.app10152.recycler.holder.shop.category

import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController

class SubstanceShopImageCategoryViewHolder(itemView: View, menuController: MenuController) :
    BaseShopImageCategoryViewHolder(itemView, menuController) {

    override val placeholderDrawable: Int
        get() = R.drawable.ic_substance_placeholder
}
