package com.ralvevex.app10152.model.shop.coupon

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The coupon a coupon post shows. type holds a CouponType value and target a CouponTarget value.
 */
@Parcelize
data class CouponFeed(val couponCode: String? = null,
                      val description: String? = null,
                      val imageName: String? = null,
                      val type: Int = 0,
                      val target: Int = 0,
                      val percentDiscountAmount: String? = null) : Parcelable
