/*
 * Binds one proposed product into a list row. It caches the row's image and text views once, and
 * on each bind it stores the model, loads its picture with a placeholder, and fills in the name
 * and prices through shared helpers. Tapping the row opens details for the product bound last.
 */
package com.ralvevex.app10152.recycler.holder.shop.productpropose

import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app10152.model.shop.productdetails.additionalproduct.productPicture
import com.ralvevex.app10152.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app10152.recycler.util.getValidCurrency
import com.ralvevex.app10152.recycler.util.showListProductPrices

abstract class BaseProposeProductViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val proposedIv = root.findViewById<ImageView>(R.id.proposedIv)
    private val propositionNameTv = root.findViewById<TextView>(R.id.propositionNameTv)
    private val startFromLabelTv = root.findViewById<TextView>(R.id.startFromLabelTv)
    private val propositionPriceTv = root.findViewById<TextView>(R.id.propositionPriceTv)
    private val propositionOldPriceTv = root.findViewById<TextView>(R.id.propositionOldPriceTv)
    private val imageDownloader = menuController.getImageDownloader()

    /**
     * Set by bind and read by the click listener, so a holder must be bound before its row is
     * clicked. Rebinding a recycled row replaces it.
     */
    private lateinit var additionalProduct: AdditionalProduct

    init {
        root.setOnClickListener {
            menuController.getNavigationController().goProductDetails(additionalProduct.productId)
        }
    }

    /**
     * Overrides must call super so the stored product and the shared views stay in step with the
     * row.
     */
    @CallSuper
    open fun bind(model: AdditionalProduct) {
        with(model) {
            this@BaseProposeProductViewHolder.additionalProduct = this
            val imageId = productPicture(this)
            imageDownloader.downloadArtyGeekImage(imageId, R.drawable.image_placeholder, proposedIv)
            propositionNameTv.text = productName
            val validCurrency = getValidCurrency(menuController)
            // The prices-hidden setting is read again on each bind, so a changed setting applies
            // to rows bound after the change.
            val pricesHidden = menuController.appConfigStorage().appSettings().isPricesHidden
            showListProductPrices(pricesHidden, this as BaseProductModel, validCurrency, startFromLabelTv, propositionPriceTv, propositionOldPriceTv)
        }
    }
}
