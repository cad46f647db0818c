/*
 * A product variant priced from its own prices list, taking discount percent off when
 * isDiscounted. ProductCartManager.synchronizeProductWithCart writes quantityInCart, and the
 * product's isOutOfStock reads quantityValue.
 */
package com.ralvevex.app10152.model.shop.productdetails.dimension

import android.os.Parcelable
import com.ralvevex.app10152.model.Priceable
import com.ralvevex.app10152.model.shop.Discountable
import com.ralvevex.app10152.model.shop.applyDiscount
import com.ralvevex.app10152.model.shop.productdetails.option.Option
import com.ralvevex.app10152.model.shop.productdetails.price.Price
import com.ralvevex.app10152.model.shop.productdetails.price.priceFor
import kotlinx.android.parcel.Parcelize

/**
 * One variant of a product: a set of options with its own stock (quantityValue) and prices.
 */
@Parcelize
data class Dimension(var id: Int = 0,
                     var discount: Float = 0f,
                     var quantityValue: Int = 0,
                     var isDiscounted: Boolean = false,
                     var quantityInCart: Int = 0,
                     var prices: ArrayList<Price> = arrayListOf(),
                     var options: ArrayList<Option> = arrayListOf()) : Priceable, Discountable, Parcelable {

    /**
     * Gives 0.0 when the variant has no price in the currency, so lowestPriceDimension filters
     * those variants out first.
     */
    override fun price(currencyId: Int): Double = prices.priceFor(currencyId)

    override fun isDiscount(): Boolean = isDiscounted

    override fun discount(): Float = discount

    /**
     * E.g. a price of 40 with discount 25 and isDiscounted true gives 40 - 10 = 30; with
     * isDiscounted false it stays 40.
     */
    override fun discountedPrice(currencyId: Int): Double = applyDiscount(price(currencyId))
}
