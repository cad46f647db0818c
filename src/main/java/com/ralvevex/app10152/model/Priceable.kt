/*
 * Gives a Double price for the given currency id.
 */
package com.ralvevex.app10152.model

interface Priceable {
    fun price(currencyId: Int): Double
}
