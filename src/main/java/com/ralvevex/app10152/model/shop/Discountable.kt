package com.ralvevex.app10152.model.shop

/**
 * A price holder that may carry a percent discount.
 */
interface Discountable {
    fun isDiscount(): Boolean

    /**
     * Discount in percent, e.g. 15 takes 15% off.
     */
    fun discount(): Float

    fun discountedPrice(currencyId: Int): Double
}

fun Discountable.applyDiscount(price: Double): Double =
        if (isDiscount()) price - price * discount() / 100 else price
