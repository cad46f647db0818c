/*
 * Binds one cart row in the violet style: a delete button, a vertical list of the picked
 * dimension's options and a plural count of picked components. The options RecyclerView and its
 * adapter are created once per holder in init. Each onViewBind call then rewires the delete click,
 * passes the current product's options to the adapter and refreshes the count label.
 */
package com.ralvevex.app10152.recycler.holder.shop.cart

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.recycler.OnUpdateListener
import com.ralvevex.app10152.recycler.adapter.shop.cart.CartOptionRecyclerAdapter
import com.ralvevex.app10152.util.extension.android.setVisible

class VioletCartViewHolder(root: View, menuController: MenuController, onUpdateListener: OnUpdateListener) :
    BaseCartViewHolder(root, menuController, onUpdateListener) {

    private val deleteOption: ImageView = root.findViewById(R.id.delete_option_iv)
    private val optionsRecycler: RecyclerView = root.findViewById(R.id.options_recycler_view)
    private val itemsCountTextView = root.findViewById<TextView>(R.id.ingredients_count)
    /**
     * The adapter gets two violet item layouts, one for text options and one for color options, so
     * it can inflate either kind of option row.
     */
    private val recyclerAdapter = CartOptionRecyclerAdapter(R.layout.item_text_option_violet, R.layout.item_color_option_violet)

    init {
        // Without a layout manager the RecyclerView shows no rows, so it is set here before the
        // adapter.
        optionsRecycler.layoutManager = LinearLayoutManager(optionsRecycler.context)
        optionsRecycler.adapter = recyclerAdapter
    }

    override fun onViewBind() {
        // Set again on every bind; the lambda calls the base class's removal handler.
        deleteOption.setOnClickListener { onRemoveFromCartClicked() }
        // With no picked dimension, the options list is left empty on this bind.
        recyclerAdapter.addAll(product.pickedDimension?.options ?: arrayListOf())
        // The count label is hidden when no components are picked and shown otherwise.
        val show = !product.pickedComponents.isEmpty()
        itemsCountTextView.setVisible(show)
        if (show) {
            val pickedIngredients = product.pickedComponents.size
            // The count is passed both as the plural quantity and as the format argument, so 3
            // picked components picks the plural "other" form and prints 3.
            itemsCountTextView.text = root.context.resources.getQuantityString(R.plurals.QUANTITY_ITEM,
                pickedIngredients, pickedIngredients)
        }
    }
}
