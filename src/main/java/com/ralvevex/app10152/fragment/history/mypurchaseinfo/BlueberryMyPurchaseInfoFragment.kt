/*
 * Blueberry-styled purchase details screen: it gives the base fragment its layout, divider,
 * toolbar setup and string templates, and adds one summary line with item count and total price.
 * Shipping and discount are wrapped in labelled text templates. Instances should be built through
 * newInstance so the base fragment finds the purchase id in its arguments.
 */
package com.ralvevex.app10152.fragment.history.mypurchaseinfo

import android.view.View
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.settings.Currency
import com.ralvevex.app10152.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app10152.util.formatPrice
import com.ralvevex.app10152.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app10152.util.extension.android.view

class BlueberryMyPurchaseInfoFragment : BaseMyPurchaseInfoFragment() {
    
    private val statusBar: View by view(R.id.status_bar)
    
    private val purchaseTotalInfo: TextView by view(R.id.purchase_total_info)
    
    override fun initToolbar() {
        // The status bar view is styled together with the toolbar.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }
    
    override fun setToolbarTitle(title: String?) {
        toolbar.setTitle(title)
    }
    
    override fun initContent(model: PurchaseModel) {
        // The base runs first so the shared content is filled before the summary line is set.
        super.initContent(model)
        // Counts product entries in the list, not summed unit quantities. With 3 entries, 3 picks
        // the plural form and is also formatted into it, and that text fills the summary template.
        val quantity = model.products.size
        purchaseTotalInfo.text = getString(R.string.TOTAL_PURCHASE_INFO,
                resources.getQuantityString(R.plurals.QUANTITY_ITEM, quantity, quantity),
                formatPrice(model.currency, model.price))
    }
    
    /**
     * The formatted shipping price is inserted into a labelled template rather than shown bare.
     */
    override fun getShipmentPrice(model: PurchaseModel, currency: Currency): String = getString(R.string.SHIPPING_WITH_TEXT, formatPrice(currency, model.shipmentPrice))
    override fun getDiscountAmount(model: PurchaseModel, currency: Currency): String = getString(R.string.DISCOUNT_WITH_TEXT, formatPrice(currency, model.discount))
    override fun getDrawableDividerId() = R.drawable.recycler_profile_line_divider_blueberry
    override fun getLayoutId() = R.layout.fragment_my_purchase_info_blueberry
    override fun getOrderDateStringRes() = R.string.ORDER_DATE_WITH_TEXT
    override fun getOrderIdStringRes() = R.string.ORDER_ID_WITH_NUMBER
    
    companion object {
        fun newInstance(purchaseId: Int): BlueberryMyPurchaseInfoFragment {
            val fragment = BlueberryMyPurchaseInfoFragment()
            fragment.arguments = BaseMyPurchaseInfoFragment.getArgumentsBundle(purchaseId)
            return fragment
        }
    }
}
