package com.ralvevex.app10152.model.shop.productdetails.price

/**
 * The value in the given currency, 0.0 when there is no price in it.
 */
fun List<Price>.priceFor(currencyId: Int): Double = firstOrNull { it.currencyId == currencyId }?.value ?: 0.0
