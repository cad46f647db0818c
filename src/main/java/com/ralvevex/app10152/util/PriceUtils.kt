/*
 * Formats the first price in the list whose currency id matches the given currency; an empty list
 * or no match yields an empty string.
 */
package com.ralvevex.app10152.util

import com.ralvevex.app10152.model.settings.Currency
import com.ralvevex.app10152.model.shop.productdetails.price.Price

fun getBookingServiceFormattedPrice(currency: Currency, prices: List<Price>): String {
    return if (prices.isEmpty()) ""
    else prices.filter { it.currencyId == currency.id }
            .map { price -> price.value }
            .map { value -> formatPrice(currency, value.toDouble()) }
            .firstOrNull() ?: ""
}
