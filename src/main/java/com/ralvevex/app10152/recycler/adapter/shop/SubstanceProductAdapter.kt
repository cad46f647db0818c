/*
 * Supplies rows for a filterable product list by inflating the substance product layout and
 * wrapping it in a SubstanceProductViewHolder that shares the adapter's MenuController.
 */
package com.ralvevex.app10152.recycler.adapter.shop

import android.view.ViewGroup

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.recycler.holder.shop.productlist.SubstanceProductViewHolder
import com.ralvevex.app10152.util.extension.android.inflate

class SubstanceProductAdapter(
        private val menuController: MenuController
) : FilterableProductsListAdapter<SubstanceProductViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstanceProductViewHolder {
        val view = parent.inflate(R.layout.item_product_substance)
        return SubstanceProductViewHolder(view, menuController)
    }

    override fun onBindViewHolder(holder: SubstanceProductViewHolder, position: Int) {
        // The item comes from the base adapter's getItem, so each row shows whatever that adapter
        // holds at this position.
        holder.bind(getItem(position))
    }
}
