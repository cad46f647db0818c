package com.ralvevex.app10152.model.shop.productdetails.baseproductmodel

import com.ralvevex.app10152.model.shop.productdetails.dimension.Dimension

/**
 * True when every dimension costs the same in the currency (also with one or no dimension).
 */
fun BaseProductModel.isDimensionPriceSame(currencyId: Int): Boolean =
        dimensions.orEmpty().map { it.discountedPrice(currencyId) }.distinct().size <= 1

/**
 * The cheapest dimension priced in the currency, or null when none is.
 */
fun BaseProductModel.lowestPriceDimension(currencyId: Int): Dimension? =
        dimensions.orEmpty()
                .filter { dimension -> dimension.prices.any { it.currencyId == currencyId } }
                .minByOrNull { it.discountedPrice(currencyId) }
