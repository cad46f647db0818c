/*
 * Binds one component row of a product, showing its name, its picture, a price or free marker, and
 * a quantity picker. A change in the picker goes through the counter callback into
 * getSelectedQuantity and setSelectedQuantity, which move the component's free or paid selected
 * count. The callback then posts an UpdateFreeCounterEvent on the default EventBus. The product's
 * numberOfFreeComponents and the stored currency decide which count moves. bind must run before
 * the callback fires, because it sets the lateinit component.
 */
package com.ralvevex.app10152.recycler.holder.shop

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.eventbus.shop.UpdateFreeCounterEvent
import com.ralvevex.app10152.model.settings.Currency
import com.ralvevex.app10152.model.shop.productdetails.component.Component
import com.ralvevex.app10152.model.shop.productdetails.component.freeStatus
import com.ralvevex.app10152.model.shop.productdetails.component.isFree
import com.ralvevex.app10152.model.shop.productdetails.component.productPicture
import com.ralvevex.app10152.model.shop.productdetails.component.totalQuantity
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel
import com.ralvevex.app10152.util.formatPrice
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.view.PositiveNumberPicker

import org.greenrobot.eventbus.EventBus

class SubProductViewHolder(root: View, private val product: ProductModel,
                           private val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    private val subProductFreeColor: Int = ContextCompat.getColor(root.context, R.color.color_subproduct_free)
    private val subProductPriceColor: Int = ContextCompat.getColor(root.context, R.color.text_dark_blue_grey)
    private val photoView: ImageView = root.findViewById(R.id.subproduct_photo)
    private val titleView: TextView = root.findViewById(R.id.subproduct_title)
    private val priceView: TextView = root.findViewById(R.id.subproduct_price)
    private val quantityView: PositiveNumberPicker = root.findViewById(R.id.quantity_picker)
    /**
     * Set by bind; the helper methods read it, so calling them before bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var subProduct: Component
    /**
     * Nullable because a layout may lack the label, and bind takes a different display path in
     * that case.
     */
    private val freeLabel: View? = root.findViewById(R.id.freeLabel)
    /**
     * Read by the counter helpers; bind overwrites it only when prices are shown.
     */
    private var currency: Currency = menuController.currency

    /**
     * Returns true only when the product grants free components, this component's total is still
     * below that limit, and the component is free in the stored currency. With a limit of 2, a
     * total of 1 returns true and a total of 2 returns false.
     */
    private fun isUpdateFreeCounter(): Boolean {
        val numberOfFrees = product.numberOfFreeComponents
        if (numberOfFrees > 0) {
            val quantity = subProduct.totalQuantity()
            if (quantity < numberOfFrees) {
                if (subProduct.isFree(currency.id)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Counts against the free selection only when the product grants free components and this
     * component is free; otherwise it uses the paid selection.
     */
    private fun getSelectedQuantity(): Int {
        if (product.numberOfFreeComponents > 0) {
            if (subProduct.isFree(currency.id)) {
                return subProduct.selectedFreeCount
            }
        }
        return subProduct.selectedNotFreeCount
    }

    fun bind(model: Component) {
        subProduct = model
        titleView.text = model.productName
        menuController.imageDownloader.downloadArtyGeekImage(model.productPicture(), photoView)
        val currency = menuController.currency
        // Without a visible price the quantity picker is left untouched as well
        if (menuController.appConfigStorage().appSettings().isPricesHidden || currency == null) {
            priceView.setVisible(false)
            return
        }
        // The stored currency is refreshed to the value read above on every bind.
        this.currency = currency
        priceView.setVisible(true)
        val isSubProductFree = model.freeStatus(this.currency.id)
        // With a label, the price text stays formatted and the label alone marks the component as
        // free. Without one, the price view itself switches to the FREE text and the free colour.
        if (freeLabel != null) {
            freeLabel.setVisible(isSubProductFree)
            priceView.text = formatPrice(currency, model)
        } else {
            val subProductColor = if (isSubProductFree) subProductFreeColor else subProductPriceColor
            val subPrice = if (isSubProductFree) priceView.context.getString(R.string.FREE)
                            else formatPrice(currency, model)
            priceView.apply {
                setTextColor(subProductColor)
                text = subPrice
            }
        }
        quantityView.apply {
            // A null quantity leaves whatever maximum the picker already had, which may come from
            // an earlier bind of this recycled holder.
            model.componentQuantity?.let { maxNumber ->
                setMaxNumber(maxNumber)
            }
            setOnCounterChange { difference ->
                val quantity = getSelectedQuantity() + difference
                // A negative sum is clamped to 0, and only the +1 branch uses this value. If
                // difference is neither -1 nor 1, no count changes, but the event is still posted.
                setSelectedQuantity(if(quantity < 0) 0 else quantity, difference)
                EventBus.getDefault().post(UpdateFreeCounterEvent())
            }
            // The picker starts from the component's total quantity.
            counter = model.totalQuantity()
        }
    }

    private fun setSelectedQuantity(currentComponentQuantity: Int, difference: Int) {
        when (difference) {
            -1 -> {
                // A step down comes off the free count while the picker's counter is below the
                // free limit and the component is free; otherwise it comes off the paid count.
                if (quantityView.counter < product.numberOfFreeComponents && subProduct.isFree(currency.id)) {
                    subProduct.selectedFreeCount--
                } else {
                    subProduct.selectedNotFreeCount--
                }
            }
            1 -> {
                // A step up assigns the clamped quantity to the free count instead of incrementing
                // it. With a limit of 3, a total of 1 and a free count of 1, the free count
                // becomes 2. Otherwise the paid count grows by one.
                if (isUpdateFreeCounter()) {
                    subProduct.selectedFreeCount = currentComponentQuantity
                } else {
                    subProduct.selectedNotFreeCount++
                }
            }
        }
    }
}
