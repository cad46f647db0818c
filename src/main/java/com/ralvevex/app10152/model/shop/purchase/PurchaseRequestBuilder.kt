/*
 * Builds the PurchaseRequestModel for an order. Each fluent setter fills one field of a single
 * private model and returns the builder, so calls can chain in any order. build hands out a copy,
 * and because later setters replace fields rather than change them, requests already built are not
 * altered.
 */
package com.ralvevex.app10152.model.shop.purchase

import com.ralvevex.app10152.model.shop.productdetails.component.totalQuantity
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel
import com.ralvevex.app10152.model.shop.purchase.purchasedelivery.PurchaseDelivery
import com.ralvevex.app10152.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel

class PurchaseRequestBuilder {

    private val model = PurchaseRequestModel()

    fun setProducts(products: List<ProductModel>) = apply {
        // Each cart line becomes one PurchaseProduct with its quantityInCart and picked dimension
        // id, or null without one. Each picked component becomes a nested line whose quantity
        // counts free and paid picks, e.g. 1 free and 2 paid gives 3.
        model.products = products.mapTo(ArrayList()) { product ->
            PurchaseProduct(product.id, product.quantityInCart, product.pickedDimension?.id,
                    product.pickedComponents.mapTo(ArrayList()) { PurchaseProduct(it.productId, it.totalQuantity()) })
        }
    }

    fun setDelivery(delivery: PurchaseDelivery) = apply { model.delivery = delivery }

    fun setComment(comment: String?) = apply { model.comment = comment }

    /**
     * An empty code is sent as no code.
     */
    fun setCouponCode(couponCode: String?) = apply { model.couponCode = couponCode?.takeIf { it.isNotEmpty() } }

    fun setPaymentType(paymentType: Int) = apply { model.paymentType = paymentType }

    fun setPaymentProvider(paymentProvider: Int) = apply { model.paymentProvider = paymentProvider }

    fun build(): PurchaseRequestModel = model.copy()
}
