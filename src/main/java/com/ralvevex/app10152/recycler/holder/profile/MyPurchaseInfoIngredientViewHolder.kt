/*
 * Fills one purchased-product row with an image, title, price and quantity. Image loading and the
 * placeholder both come from the shared MenuController.
 */
package com.ralvevex.app10152.recycler.holder.profile

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.history.PurchaseAppProduct
import com.ralvevex.app10152.util.formatPrice

class MyPurchaseInfoIngredientViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {
    private val ingredientImage = root.findViewById<ImageView>(R.id.ingredient_image)
    private val ingredientTitle = root.findViewById<TextView>(R.id.ingredient_title)
    private val ingredientPrice = root.findViewById<TextView>(R.id.ingredient_price)
    private val ingredientsAmount = root.findViewById<TextView>(R.id.ingredients_amount)

    fun bindModel(model: PurchaseAppProduct) {
        // Unlike the staff row's fixed drawable, the placeholder here is taken from the
        // controller's main template, so it follows the active template.
        menuController.imageDownloader.downloadArtyGeekImage(model.imageName, menuController.mainTemplate.getPlaceholderImage(), ingredientImage)
        ingredientTitle.text = model.name
        // Currency and price are read as separate fields of the product and combined by
        // formatPrice.
        ingredientPrice.text = formatPrice(model.currency, model.price)
        // The amount is substituted into the Q_TY_WITH_NUMBER format string, so that resource must
        // accept one argument.
        ingredientsAmount.text = ingredientsAmount.resources.getString(R.string.Q_TY_WITH_NUMBER, model.amount)
    }
}
