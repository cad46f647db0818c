/*
 * Product list row that shows the name, a wish icon drawn beside the price, prices through a
 * shared helper, an out-of-stock label and a center-cropped photo. It calls super.bind last so the
 * base class sets the discount badge. A tap on the row opens product details by id. A tap on the
 * price view posts WishButtonClickedEvent. Both listeners read the lateinit product that bind
 * sets, so bind must run before any tap.
 */
package com.ralvevex.app10152.recycler.holder.shop.productlist

import android.graphics.drawable.Drawable
import android.support.annotation.CallSuper
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel
import com.ralvevex.app10152.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app10152.model.shop.productdetails.product.productPicture
import com.ralvevex.app10152.recycler.util.getValidCurrency
import com.ralvevex.app10152.recycler.util.showListProductPrices
import com.ralvevex.app10152.util.preventMultipleClick
import com.ralvevex.app10152.util.extension.android.colorizeDrawable
import com.ralvevex.app10152.util.extension.android.setVisible

import org.greenrobot.eventbus.EventBus

class EssentialProductViewHolder(itemView: View, menuController: MenuController) :
        BaseProductListViewHolder(itemView, menuController) {
    private val productName = itemView.findViewById<TextView>(R.id.productName)
    private val productPrice = itemView.findViewById<TextView>(R.id.productPrice)
    private val startFromLabel = itemView.findViewById<TextView>(R.id.startFromLabel)
    private val oldPrice = itemView.findViewById<TextView>(R.id.oldPrice)
    private val outOfStock = itemView.findViewById<TextView>(R.id.outOfStock)
    private val productPhoto = itemView.findViewById<ImageView>(R.id.productPhoto)

    private lateinit var product: ProductModel

    /**
     * Both drawables are loaded once per holder and reused across binds, instead of being decoded
     * on each bind.
     */
    private val wishPressedDrawable: Drawable? = ContextCompat
            .getDrawable(itemView.context, R.drawable.ic_wishlist_pressed)
    private var wishDrawable: Drawable? = ContextCompat
            .getDrawable(itemView.context, R.drawable.ic_wishlist)

    init {
        itemView.findViewById<View>(R.id.productRoot).setOnClickListener { onProductClicked() }
        // The wish icon is drawn as a compound drawable of the price view
        itemView.findViewById<View>(R.id.productPrice).setOnClickListener { onWishListClicked(it) }
    }

    @CallSuper
    override fun bind(model: ProductModel) {
        // Runs before any field of the model is read, so the values shown below come after the
        // cart manager has processed the model.
        menuController.productCartManager.synchronizeProductWithCart(model)
        product = model
        productName.text = model.name
        val drawable = if (model.isWished) wishPressedDrawable else wishDrawable
        // The pressed icon is tinted with the brand color on every bind, even when the plain icon
        // is the one shown.
        wishPressedDrawable!!.colorizeDrawable(menuController.brandColor)
        // The relative end slot puts the icon on the right in left-to-right layouts and on the
        // left in right-to-left ones.
        productPrice.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
        val currency = getValidCurrency(menuController)
        // Passes startFromLabel so the helper can manage the "from" label. The Substance variant
        // passes null here.
        showListProductPrices(menuController.appConfigStorage().appSettings().isPricesHidden,
            product,
            currency,
            startFromLabel,
            productPrice,
            oldPrice)
        // Set on every bind because a recycled row may still show the label from its previous
        // product.
        outOfStock.setVisible(model.isOutOfStock())
        menuController.imageDownloader.downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(
            product.productPicture(),
            R.drawable.ic_blueberry_placeholder,
            productPhoto)
        super.bind(model)
    }

    private fun onProductClicked() {
        val navigationController = menuController.navigationController
        navigationController.goProductDetails(product.id)
    }

    /**
     * preventMultipleClick guards the view before posting, and the event carries whichever product
     * is bound at that moment.
     */
    private fun onWishListClicked(view: View) {
        preventMultipleClick(view)
        EventBus.getDefault().post(WishButtonClickedEvent(product))
    }
}
