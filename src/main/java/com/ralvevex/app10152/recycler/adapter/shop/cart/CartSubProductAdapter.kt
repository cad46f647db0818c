/*
 * Lists the components of a cart product, each in an IngredientCartViewHolder whose layout id is
 * read from the current shop template whenever a holder is created. Every holder receives the same
 * CartComponentRemovedEvent.Builder and MenuController passed to the adapter. Rows bind directly
 * to the component at their position in the fixed list.
 */
package com.ralvevex.app10152.recycler.adapter.shop.cart

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app10152.model.shop.productdetails.component.Component
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app10152.recycler.holder.shop.ingredient.IngredientCartViewHolder
import com.ralvevex.app10152.util.extension.android.inflate

class CartSubProductAdapter(
        private val components: List<Component>,
        private val menuController: MenuController,
        private val cartSubProductRemovedBuilder: CartComponentRemovedEvent.Builder
) : RecyclerView.Adapter<IngredientCartViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IngredientCartViewHolder {
        // Because the template is read at creation time, a template change affects only holders
        // made afterwards, not rows already inflated.
        val template: AbstractShopTemplate = menuController.shopTemplate
        val ingredientCartItemLayout = template.getIngredientCartItemLayoutId()

        return IngredientCartViewHolder(
                parent.inflate(ingredientCartItemLayout),
                menuController,
                cartSubProductRemovedBuilder
        )
    }

    override fun onBindViewHolder(holder: IngredientCartViewHolder, position: Int) {
        holder.bind(components[position])
    }

    override fun getItemCount(): Int {
        return components.size
    }
}
