/*
 * Lists proposed additional products and lets the MenuController's shop template build each
 * holder, so their look follows the active template. addAll replaces the whole list and redraws
 * all rows.
 */
package com.ralvevex.app10152.recycler.adapter.shop

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app10152.recycler.holder.shop.productpropose.BaseProposeProductViewHolder

class ProposeProductAdapter(private val menuController: MenuController) :
        RecyclerView.Adapter<BaseProposeProductViewHolder>() {

    private val products = ArrayList<AdditionalProduct>()

    fun addAll(additionalProducts: List<AdditionalProduct>) {
        // Clears before adding, so the call replaces the list rather than appending to it.
        products.clear()
        products.addAll(additionalProducts)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            = menuController.shopTemplate.getProposeProductViewHolder(LayoutInflater.from(parent.context), parent, menuController)

    override fun onBindViewHolder(holder: BaseProposeProductViewHolder, position: Int) {
        holder.bind(products[position])
    }

    override fun getItemCount() = products.size
}
