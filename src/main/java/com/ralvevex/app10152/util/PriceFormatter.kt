/*
 * Formats prices as the currency's native symbol followed by the amount with exactly two decimals.
 * Each public overload takes the price for the currency's id from a different source (plain,
 * discounted, total or a raw Double) and hands it to one shared formatting step. An invalid
 * currency or a null discountable gives an empty string.
 */
package com.ralvevex.app10152.util

import com.ralvevex.app10152.model.Priceable
import com.ralvevex.app10152.model.TotalPriceable
import com.ralvevex.app10152.model.settings.Currency
import com.ralvevex.app10152.model.shop.Discountable

import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * HALF_UP rounds ties away from zero, so 0.125 prints as "0.13" and 12 prints as "12.00"; the
 * separator follows the default locale's symbols.
 */
private val PRICE_FORMAT = DecimalFormat("0.00").apply { roundingMode = RoundingMode.HALF_UP }

fun formatPrice(currency: Currency, priceable: Priceable): String {
    return if (isCurrencyValid(currency)) {
        getFormattedPrice(currency, priceable.price(currency.id))
    } else ""
}

fun formatPrice(currency: Currency, discountable: Discountable?): String {
    return if (isCurrencyValid(currency) && discountable != null) {
        getFormattedPrice(currency, discountable.discountedPrice(currency.id))
    } else ""
}

fun formatPrice(currency: Currency, totalPriceable: TotalPriceable): String {
    return if (isCurrencyValid(currency)) {
        getFormattedPrice(currency, totalPriceable.totalPrice(currency.id))
    } else ""
}

fun formatPrice(currency: Currency, price: Double): String {
    return if (isCurrencyValid(currency)) {
        getFormattedPrice(currency, price)
    } else ""
}

/**
 * The symbol is prefixed with no space between it and the number.
 */
private fun getFormattedPrice(currency: Currency, price: Double): String {
    return currency.symbolNative + PRICE_FORMAT.format(price)
}

private fun isCurrencyValid(currency: Currency?) = currency != null
