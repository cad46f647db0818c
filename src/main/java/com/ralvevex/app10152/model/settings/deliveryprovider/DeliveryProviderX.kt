package com.ralvevex.app10152.model.settings.deliveryprovider

/**
 * Shipping price in the currency, 0 when none is set for it.
 */
fun DeliveryProvider.shippingPrice(currencyId: Int): Double =
        shippingPrices.firstOrNull { it.currencyId == currencyId }?.value ?: 0.0

fun DeliveryProvider.minPriceForFreeShipping(currencyId: Int): Double =
        minPricesForFreeShipping.firstOrNull { it.currencyId == currencyId }?.value ?: 0.0
