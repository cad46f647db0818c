package com.ralvevex.app10152.model

/**
 * Something whose price covers a quantity, such as a cart line.
 */
interface TotalPriceable {
    fun totalPrice(currencyId: Int): Double
}
