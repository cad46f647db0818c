/*
 * Lists cart products from a list fixed at construction. The row holder is not built here but
 * requested from the shop template held by the MenuController, which receives the inflater,
 * parent, controller and update listener. Row layout and behavior therefore depend on that
 * template.
 */
package com.ralvevex.app10152.recycler.adapter.shop.cart

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel
import com.ralvevex.app10152.recycler.OnUpdateListener
import com.ralvevex.app10152.recycler.holder.shop.cart.BaseCartViewHolder

class CartProductAdapter(
    private val list: List<ProductModel>,
    private val menuController: MenuController,
    private val onUpdateListener: OnUpdateListener
) : RecyclerView.Adapter<BaseCartViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCartViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        return menuController
                .shopTemplate
                .getCartViewHolder(inflater, parent, menuController, onUpdateListener)
    }

    override fun onBindViewHolder(holder: BaseCartViewHolder, position: Int) {
        // The adapter makes no notify calls, so changes to the list reach the screen only through
        // notifications made elsewhere.
        holder.bind(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
