package com.ralvevex.app10152.model.shop.coupon

import com.google.gson.annotations.SerializedName

/**
 * On the wire a coupon type is its integer value, as in CouponFeed.type.
 */
enum class CouponType(private val type: Int) {
    @SerializedName("0") DISCOUNT(0),
    @SerializedName("1") FREE_SHIPPING(1);

    fun type(): Int = type
}
