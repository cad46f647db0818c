/*
 * Lists the components of one product, reading them straight from the product's components list
 * with no copy kept here. updateSubProductFreeState changes those components in place and then
 * redraws every row.
 */
package com.ralvevex.app10152.recycler.adapter.shop

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.shop.productdetails.component.setIsFree
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel
import com.ralvevex.app10152.recycler.holder.shop.SubProductViewHolder
import com.ralvevex.app10152.util.extension.android.inflate

class SubProductAdapter(private val product: ProductModel, private val menuController: MenuController)
    : RecyclerView.Adapter<SubProductViewHolder>() {

    fun updateSubProductFreeState(isFree: Boolean) {
        // Each component gets the same free state together with the MenuController's current
        // currency id, on the product passed to the constructor, which also supplies the row count
        // and bound data.
        product.components.forEach { it.setIsFree(isFree, menuController.currency.id) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            SubProductViewHolder(parent.inflate(menuController.shopTemplate.productIngredientsItemLayoutId()),
                    product, menuController)

    override fun onBindViewHolder(holder: SubProductViewHolder, position: Int) {
        holder.bind(product.components[position])
    }

    override fun getItemCount() = product.components.size

}
