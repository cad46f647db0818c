/*
 * Substance-styled purchase details screen: it gives the base fragment its layout, divider, string
 * templates and toolbar setup built on a SubstanceToolbarLayout. Item count and total price go
 * into two separate views. Shipping and discount are returned as bare formatted prices with no
 * label text. Instances should be built through newInstance so the purchase id is in the
 * arguments.
 */
package com.ralvevex.app10152.fragment.history.mypurchaseinfo

import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.settings.Currency
import com.ralvevex.app10152.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app10152.util.formatPrice
import com.ralvevex.app10152.util.initSubstanceToolbar
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.view.substance.SubstanceToolbarLayout

class SubstanceMyPurchaseInfoFragment : BaseMyPurchaseInfoFragment() {
    
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    
    private val productsCount: TextView by view(R.id.products_count)
    private val purchasePrice: TextView by view(R.id.purchase_price)
    
    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }
    
    override fun setToolbarTitle(title: String?) {
        // The title goes on the substance toolbar layout, not on the plain toolbar the base holds.
        substanceToolbar.setTitle(title)
    }
    
    override fun initContent(model: PurchaseModel) {
        // The base runs first so the shared content is filled before count and price are set.
        super.initContent(model)
        // Uses the number of product entries. For 1 entry the plural resource picks its singular
        // form and shows 1.
        val quantity = model.products.size
        productsCount.text = resources
                .getQuantityString(R.plurals.QUANTITY_ITEM, quantity, quantity)
        purchasePrice.text = formatPrice(model.currency, model.price)
    }
    
    override fun getShipmentPrice(model: PurchaseModel, currency: Currency): String = formatPrice(currency, model.shipmentPrice)
    override fun getDiscountAmount(model: PurchaseModel, currency: Currency): String = formatPrice(currency, model.discount)
    override fun getDrawableDividerId() = R.drawable.recycler_profile_line_divider_substance
    override fun getLayoutId() = R.layout.fragment_my_purchase_info_substance
    override fun getOrderDateStringRes() = R.string.DATE_WITH_TEXT
    override fun getOrderIdStringRes() = R.string.ID_WITH_NUMBER
    
    companion object {
        fun newInstance(purchaseId: Int): SubstanceMyPurchaseInfoFragment {
            val fragment = SubstanceMyPurchaseInfoFragment()
            fragment.arguments = BaseMyPurchaseInfoFragment.getArgumentsBundle(purchaseId)
            return fragment
        }
    }
}
