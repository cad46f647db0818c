/*
 * Cart row variant where removal goes through a popup menu on the delete button and the picked
 * dimension's options appear in a nested list. The popup and the list adapter are set up once per
 * holder, while onViewBind refills the list for each bound product.
 */
package com.ralvevex.app10152.recycler.holder.shop.cart

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.recycler.OnUpdateListener
import com.ralvevex.app10152.recycler.adapter.shop.cart.CartOptionRecyclerAdapter
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view

class SubstanceCartViewHolder(root: View,
                              menuController: MenuController,
                              onUpdateListener: OnUpdateListener) : BaseCartViewHolder(root, menuController, onUpdateListener) {

    private val deleteOptionButton by view<ImageView>(R.id.delete_option_iv)
    private val optionsRecycler by view<RecyclerView>(R.id.options_recycler_view)
    private val divider by view<View>(R.id.divider)
    /**
     * Created at construction, so the delete button view is looked up here to serve as the popup's
     * anchor.
     */
    private val popupMenu = PopupMenu(root.context, deleteOptionButton)

    /**
     * One adapter per holder, given a text layout and a color layout for the two kinds of option
     * rows.
     */
    private val recyclerAdapter = CartOptionRecyclerAdapter(R.layout.item_text_option_substance, R.layout.item_color_option_substance)
    private val onMenuItemClickListener = PopupMenu.OnMenuItemClickListener {
        if (it.itemId == R.id.delete_product_item) {
            onRemoveFromCartClicked()
        }
        // Returning true marks every menu item click as handled, even those that are not the
        // delete item.
        true
    }

    init {
        popupMenu.menuInflater
                .inflate(R.menu.menu_delete_product, popupMenu.menu)

        popupMenu.setOnMenuItemClickListener(onMenuItemClickListener)

        with(optionsRecycler) {
            layoutManager = LinearLayoutManager(context)
            adapter = recyclerAdapter
        }
    }

    override fun onViewBind() {
        // Re-set on every bind; showing the popup leads to removal only through the delete menu
        // item.
        deleteOptionButton.setOnClickListener { popupMenu.show() }
        // With no picked dimension the options list is emptied.
        recyclerAdapter.addAll(product.pickedDimension?.options ?: arrayListOf())
        // The divider is shown only when the product has picked components.
        divider.setVisible(product.pickedComponents.isNotEmpty())
    }
}
