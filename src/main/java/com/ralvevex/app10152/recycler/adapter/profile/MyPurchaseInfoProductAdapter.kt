/*
 * Lists the products of a purchase. Unlike the other profile adapters, it lets the main template
 * build the holder itself, so both the holder class and its layout can differ by template.
 */
package com.ralvevex.app10152.recycler.adapter.profile

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.history.PurchaseAppProduct
import com.ralvevex.app10152.recycler.holder.history.purchase.purchaseinfoproduct.BaseMyPurchaseInfoProductViewHolder

class MyPurchaseInfoProductAdapter(private val menuController: MenuController) : RecyclerView.Adapter<BaseMyPurchaseInfoProductViewHolder>() {

    private val products = mutableListOf<PurchaseAppProduct>()

    /**
     * viewType is ignored; every row gets whatever holder the template returns for this parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyPurchaseInfoProductViewHolder =
            menuController.mainTemplate.createMyPurchaseInfoProductAdapterViewHolder(parent, menuController)

    override fun onBindViewHolder(holder: BaseMyPurchaseInfoProductViewHolder, position: Int) {
        holder.bindModel(products[position])
    }

    override fun getItemCount() = products.size

    /**
     * Replaces every row at once; the caller's list is copied, so later edits to it are not seen.
     */
    fun setModelList(modelList: List<PurchaseAppProduct>) {
        products.clear()
        products.addAll(modelList)
        notifyDataSetChanged()
    }
}
