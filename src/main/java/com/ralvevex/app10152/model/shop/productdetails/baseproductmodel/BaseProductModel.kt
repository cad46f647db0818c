package com.ralvevex.app10152.model.shop.productdetails.baseproductmodel

import com.ralvevex.app10152.model.Priceable
import com.ralvevex.app10152.model.shop.Discountable
import com.ralvevex.app10152.model.shop.applyDiscount
import com.ralvevex.app10152.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app10152.model.shop.productdetails.price.Price
import com.ralvevex.app10152.model.shop.productdetails.price.priceFor

/**
 * What products and proposed products share for showing a price: own prices and discount, and
 * optional dimensions that carry their own.
 */
interface BaseProductModel : Priceable, Discountable {
    val prices: List<Price>
    val dimensions: List<Dimension>?
    val pickedDimension: Dimension?
    val isDiscounted: Boolean
    val discount: Float

    val hasAnyDimension: Boolean
        get() = !dimensions.isNullOrEmpty()

    override fun price(currencyId: Int): Double = prices.priceFor(currencyId)

    override fun isDiscount(): Boolean = isDiscounted

    override fun discount(): Float = discount

    override fun discountedPrice(currencyId: Int): Double = applyDiscount(price(currencyId))
}
