/*
 * Shows products from the filterable base list in the item_product_blueberry layout, passing the
 * MenuController to each holder.
 */
package com.ralvevex.app10152.recycler.adapter.shop

import android.view.ViewGroup
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.recycler.holder.shop.productlist.EssentialProductViewHolder
import com.ralvevex.app10152.util.extension.android.inflate

class BlueberryProductAdapter(private val menuController: MenuController)
    : FilterableProductsListAdapter<EssentialProductViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            = EssentialProductViewHolder(parent.inflate(R.layout.item_product_blueberry), menuController)

    override fun onBindViewHolder(holder: EssentialProductViewHolder, position: Int) {
        // getItem reads the filtered list, so position counts only products matching the current
        // filter.
        holder.bind(getItem(position))
    }

}
