/*
 * Binds a WishModel into a wish-list row: the product picture, the name and the lowest price.
 * Tapping the product container opens product details for the bound item. Subclasses add their own
 * controls by overriding initContent. That override must run super first, because the base version
 * assigns wishModel, which every click listener reads.
 */
package com.ralvevex.app10152.recycler.holder.history.wish

import android.support.annotation.CallSuper
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.history.WishModel
import com.ralvevex.app10152.model.shop.productdetails.product.productPicture

open class BaseMyWishListViewHolder(root: View,
                                    private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val imageView = root.findViewById<ImageView>(R.id.product_image)
    private val titleView = root.findViewById<TextView>(R.id.product_title)
    private val priceView = root.findViewById<TextView>(R.id.product_price)
    private val productContainer = root.findViewById<ConstraintLayout>(R.id.product_container)

    /**
     * Assigned only in initContent, so a tap handled before the first bind would throw
     * UninitializedPropertyAccessException.
     */
    protected lateinit var wishModel: WishModel

    init {
        productContainer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                menuController.navigationController.goProductDetails(wishModel.productId)
            }
        })
    }

    fun bind(model: WishModel) {
        initContent(model)
    }

    /**
     * Subclass overrides must call this so that wishModel and the shared views are filled before
     * they add their own state.
     */
    @CallSuper
    protected open fun initContent(model: WishModel) {
        wishModel = model
        menuController.imageDownloader.downloadArtyGeekImage(model.productPicture(),
                R.drawable.product_default, imageView)
        titleView.text = model.name
        initPriceView(model)
    }

    private fun initPriceView(model: WishModel) {
        val currency = menuController.currency
        // A price appears only when prices are not hidden, a currency is known and the model has
        // prices. In every other case the text is cleared so a recycled row loses its old price.
        if (!menuController.appConfigStorage().appSettings().isPricesHidden && currency != null
                && model.prices.isNotEmpty()) {
            // The non-empty check above means minBy never returns null here. For example, values
            // 12 and 9 with code "USD" display as "9USD", with no separator.
            val minPrice = model.prices.minBy { it.value }!!
            priceView.text = minPrice.value.toString() + currency.code
        } else {
            priceView.text = ""
        }
    }
}
