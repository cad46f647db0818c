/*
 * Describes an order sent as JSON through Gson, with wire field names taken from the
 * SerializedName annotations. Parcelize generates the Parcelable code, so the order can be passed
 * between Android components. Every property has a default, so an empty request can be built and
 * filled in step by step.
 */
package com.ralvevex.app10152.model.shop.purchase.purchaserequestmodel

import android.os.Parcelable
import com.ralvevex.app10152.model.shop.purchase.PurchaseProduct
import com.ralvevex.app10152.model.shop.purchase.purchasedelivery.PurchaseDelivery
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PurchaseRequestModel(
    @SerializedName("orderProducts")
    var products: ArrayList<PurchaseProduct> = arrayListOf(),
    @SerializedName("paymentType")
    var paymentType: Int = CREDIT_CARD,
    @SerializedName("delivery")
    var delivery: PurchaseDelivery? = null,
    @SerializedName("comment")
    var comment: String? = null,
    @SerializedName("couponCode")
    var couponCode: String? = null,
    @SerializedName("paymentProvider")
    var paymentProvider: Int = 0
) : Parcelable
