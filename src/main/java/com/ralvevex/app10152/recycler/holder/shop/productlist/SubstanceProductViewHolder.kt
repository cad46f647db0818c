/*
 * A second product list row layout with a like button image and a rounded photo, and no "from"
 * label. It looks up its views in each bind call, not in fields. It tints the discount badge
 * background with the brand color, then calls super.bind so the base class sets the badge text and
 * visibility. The tap handlers match the Essential row: open details by id, or post a wish event
 * for the bound product.
 */
package com.ralvevex.app10152.recycler.holder.shop.productlist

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
import com.ralvevex.app10152.util.extension.android.setVisible
import com.makeramen.roundedimageview.RoundedImageView

import org.greenrobot.eventbus.EventBus

class SubstanceProductViewHolder(itemView: View, menuController: MenuController) :
        BaseProductListViewHolder(itemView, menuController) {
    /**
     * Set in bind and read by both click listeners, so a tap before the first bind throws.
     */
    private lateinit var product: ProductModel

    init {
        itemView.findViewById<View>(R.id.productRoot).setOnClickListener { onProductClicked() }
        itemView.findViewById<View>(R.id.likeButton).setOnClickListener { onWishListClicked(it) }
    }

    override fun bind(model: ProductModel) {
        product = model
        val productName = itemView.findViewById<TextView>(R.id.productName)
        productName.text = model.name
        // Picks a drawable resource id, not a Drawable, so setImageResource loads it for each
        // bind.
        val wishDrawable = if (model.isWished) LIKED_DRAWABLE else UNLIKED_DRAWABLE
        itemView.findViewById<ImageView>(R.id.likeButton).setImageResource(wishDrawable)
        val currency = getValidCurrency(menuController)
        // Null for the start-from label, since this layout has none.
        showListProductPrices(menuController.appConfigStorage().appSettings().isPricesHidden,
            product,
            currency,
            null,
            itemView.findViewById(R.id.productPrice),
            itemView.findViewById(R.id.oldPrice))
        itemView.findViewById<TextView>(R.id.outOfStock).setVisible(model.isOutOfStock())
        menuController.imageDownloader.downloadArtyGeekImage(
            product.productPicture(),
            R.drawable.ic_substance_placeholder,
            itemView.findViewById<RoundedImageView>(R.id.productPhoto))
        // Only the background color is set here. Whether the badge is visible, and its text, are
        // left to super.bind.
        itemView.findViewById<TextView>(R.id.discountBadgeView)
            .setBackgroundColor(menuController.brandColor)
        super.bind(model)
    }

    private fun onProductClicked() {
        val navigationController = menuController.navigationController
        navigationController.goProductDetails(product.id)
    }

    private fun onWishListClicked(view: View) {
        preventMultipleClick(view)
        EventBus.getDefault().post(WishButtonClickedEvent(product))
    }

    /**
     * Drawable resource ids for the liked and unliked states of the like button.
     */
    companion object {
        private const val LIKED_DRAWABLE = R.drawable.ic_wishlist_substance_pressed
        private const val UNLIKED_DRAWABLE = R.drawable.ic_wishlist_substance
    }
}
