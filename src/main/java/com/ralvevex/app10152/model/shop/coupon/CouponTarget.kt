package com.ralvevex.app10152.model.shop.coupon

/**
 * What a coupon applies to, as the integer CouponFeed.target carries.
 */
enum class CouponTarget(private val type: Int) {
    WHOLE_SHOP(0),
    ALL_SERVICES(1);

    fun type(): Int = type
}
