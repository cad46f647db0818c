/*
 * Lists discounted products using a row layout from the MenuController's shop template. addAll
 * swaps in a new list and redraws all rows, and each bind pairs a product with the
 * MenuController's currency.
 */
package com.ralvevex.app10152.recycler.adapter.shop

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app10152.recycler.holder.shop.productpropose.ItemDiscountedProductViewHolder
import com.ralvevex.app10152.util.extension.android.inflate

class DiscountedProductRecyclerAdapter(private val menuController: MenuController): RecyclerView.Adapter<ItemDiscountedProductViewHolder>() {

    private val productList = ArrayList<DiscountedProductModel>()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemDiscountedProductViewHolder {
        val inflatedRootView = viewGroup.inflate(menuController.shopTemplate.discountedProductItemLayoutId)
        return ItemDiscountedProductViewHolder(inflatedRootView)
    }

    override fun onBindViewHolder(itemDiscountedProductViewHolder: ItemDiscountedProductViewHolder, position: Int) {
        val model = productList[position]
        // The currency is read at bind time, not stored, so rows show a changed currency the next
        // time they are rebound.
        val currency = menuController.currency
        itemDiscountedProductViewHolder.bind(model, currency)
    }

    override fun getItemCount(): Int {
        return productList.size
    }

    fun addAll(productModels: List<DiscountedProductModel>) {
        // Clears first, so the given list replaces the old one rather than extending it.
        productList.clear()
        productList.addAll(productModels)
        notifyDataSetChanged()
    }
}
