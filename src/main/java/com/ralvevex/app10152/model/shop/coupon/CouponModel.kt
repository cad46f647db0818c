package com.ralvevex.app10152.model.shop.coupon

/**
 * A coupon checked against the cart or the chosen services. applicantIds are the ids of the
 * products or services it applies to; a percent discount, when set, wins over the fixed discounts.
 */
data class CouponModel(val type: CouponType? = null,
                       val percentDiscountAmount: Double? = null,
                       val discounts: List<Discount> = emptyList(),
                       val applicantIds: List<Int> = emptyList())
