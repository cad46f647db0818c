package com.ralvevex.app10152.model.shop.productdetails.component

fun Component.totalQuantity(): Int = selectedFreeCount + selectedNotFreeCount

fun Component.productPicture(): String? = files.firstOrNull()?.imageName

/**
 * Whether the price in the currency is currently granted for free.
 */
fun Component.isFree(currencyId: Int): Boolean = prices.any { it.currencyId == currencyId && it.isFree }

fun Component.setIsFree(isFree: Boolean, currencyId: Int) {
    prices.filter { it.currencyId == currencyId }.forEach { it.isFree = isFree }
}

/**
 * Shown as free while free picks are still granted, or when some of its picks were free.
 */
fun Component.freeStatus(currencyId: Int): Boolean = isFree(currencyId) || selectedFreeCount > 0
