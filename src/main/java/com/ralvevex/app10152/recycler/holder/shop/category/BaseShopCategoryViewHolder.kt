/*
 * Binds a shop category row: it shows the category name and opens that category through the menu's
 * navigation controller when tapped. bind stores the category, and the click handler set in init
 * reads it later, so every click navigates to whichever category was bound last.
 */
package com.ralvevex.app10152.recycler.holder.shop.category

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.shop.ShopCategoryModel
import com.ralvevex.app10152.util.extension.android.view

open class BaseShopCategoryViewHolder(itemView: View, protected val menuController: MenuController) : RecyclerView.ViewHolder(itemView) {

    /**
     * Set only by bind; a click before the first bind throws UninitializedPropertyAccessException.
     */
    private lateinit var category: ShopCategoryModel

    private val title: TextView by view(R.id.category_title_tv)

    init {
        // Wired once, not per bind, because the handler reads the current category field at click
        // time.
        itemView.findViewById<View>(R.id.category_item_root).setOnClickListener { onCategoryClicked() }
    }

    /**
     * Subclasses override this and call super so the category and title are set first.
     */
    open fun bind(category: ShopCategoryModel) {
        this.category = category
        title.text = category.name
    }

    private fun onCategoryClicked() {
        val navigationController = menuController.navigationController
        navigationController.goShopCategory(category)
    }
}
