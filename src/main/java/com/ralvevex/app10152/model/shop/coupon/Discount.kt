package com.ralvevex.app10152.model.shop.coupon

/**
 * A fixed amount off in one currency.
 */
data class Discount(val currencyId: Int,
                    val value: Double)
