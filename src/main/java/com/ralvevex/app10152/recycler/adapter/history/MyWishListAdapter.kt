/*
 * Holds wish entries for a RecyclerView whose rows come from the main template. updateWishList
 * replaces the entries or appends a page, and deleteProductFromWishList drops a single entry, each
 * followed by the matching change notification.
 */
package com.ralvevex.app10152.recycler.adapter.history

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.history.WishModel
import com.ralvevex.app10152.recycler.holder.history.wish.BaseMyWishListViewHolder

class MyWishListAdapter(private val menuController: MenuController) : RecyclerView.Adapter<BaseMyWishListViewHolder>() {

    private val wishes = mutableListOf<WishModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyWishListViewHolder {
        return menuController.mainTemplate.createMyWishListAdapterViewHolder(parent, menuController)
    }

    override fun onBindViewHolder(holder: BaseMyWishListViewHolder, position: Int) {
        holder.bind(wishes[position])
    }

    override fun getItemCount() = wishes.size

    fun deleteProductFromWishList(wishModel: WishModel) {
        // The lookup uses WishModel equality, so the first entry equal to the argument is removed;
        // a model not in the list changes nothing.
        val removingProductIndex = wishes.indexOf(wishModel).takeIf { it != -1 }
        if (removingProductIndex != null) {
            wishes.removeAt(removingProductIndex)
            notifyItemRemoved(removingProductIndex)
        }
    }

    fun updateWishList(modelList: MutableList<WishModel>, isPagination: Boolean) {
        val list = wishes
        // Without pagination the entries are swapped and fully redrawn; with it the page is
        // appended and only the range starting at the old size is announced, e.g. an insert at 20
        // for 10 items.
        if (!isPagination) {
            list.clear()
            list.addAll(modelList)
            notifyDataSetChanged()
        } else {
            list.addAll(modelList)
            notifyItemRangeInserted(list.size - modelList.size, modelList.size)
        }
    }
}
