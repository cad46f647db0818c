/*
 * Supplies rows for a filterable product list by inflating the violet product layout and wrapping
 * it in an EssentialProductViewHolder with the shared MenuController.
 */
package com.ralvevex.app10152.recycler.adapter.shop

import android.view.ViewGroup

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.recycler.holder.shop.productlist.EssentialProductViewHolder
import com.ralvevex.app10152.util.extension.android.inflate

class VioletProductAdapter(
        private val menuController: MenuController
) : FilterableProductsListAdapter<EssentialProductViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EssentialProductViewHolder {
        val view = parent.inflate(R.layout.item_product_violet)
        return EssentialProductViewHolder(view, menuController)
    }

    override fun onBindViewHolder(holder: EssentialProductViewHolder, position: Int) {
        // The row binds to whatever item the base adapter's getItem returns for this position.
        holder.bind(getItem(position))
    }
}
