/*
 * Holds purchases for a RecyclerView and builds rows through the menu controller's main template.
 * Tapping a row navigates to that purchase's info by its id. updatePurchases replaces the list or
 * appends a page, and deletePurchase removes one row by id with an item-level notification.
 */
package com.ralvevex.app10152.recycler.adapter.history

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app10152.recycler.holder.history.purchase.purchaselist.BaseMyPurchaseListViewHolder

class MyPurchaseListAdapter(private val menuController: MenuController) : RecyclerView.Adapter<BaseMyPurchaseListViewHolder>() {

    private val purchases = mutableListOf<PurchaseModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyPurchaseListViewHolder {
        return menuController.mainTemplate.createPurchaseListAdapterViewHolder(parent)
    }

    override fun onBindViewHolder(holder: BaseMyPurchaseListViewHolder, position: Int) {
        val purchase = purchases[position]
        holder.bind(purchase)
        // The listener is set again on every bind and captures this purchase, so a recycled holder
        // opens the purchase it now shows.
        holder.itemView.setOnClickListener { menuController.navigationController.goPurchaseInfo(purchase.id) }
    }

    override fun getItemCount() = purchases.size

    fun updatePurchases(modelList: MutableList<PurchaseModel>, isPagination: Boolean) {
        val list = purchases
        if (!isPagination) {
            list.clear()
            list.addAll(modelList)
            notifyDataSetChanged()
        } else {
            list.addAll(modelList)
            // The start index is the size before appending, e.g. 30 after adding 10 to 20 gives
            // 20.
            notifyItemRangeInserted(list.size - modelList.size, modelList.size)
        }
    }

    fun deletePurchase(purchaseId: Int) {
        // Only the first purchase with a matching id is removed; an unknown id leaves both the
        // list and the view untouched.
        val removingPurchaseIndex = purchases.indexOfFirst { it.id == purchaseId }.takeIf { it != -1 }
        if (removingPurchaseIndex != null) {
            purchases.removeAt(removingPurchaseIndex)
            // Removal comes before the notification so that getItemCount already matches the
            // reported change.
            notifyItemRemoved(removingPurchaseIndex)
        }
    }
}
