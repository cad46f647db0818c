package com.ralvevex.app10152.model.shop.purchase

import com.google.gson.annotations.SerializedName

/**
 * Payment services; the server sends and expects the number.
 */
enum class PaymentProviderType(private val value: Int) {
    @SerializedName("0") NONE(0),
    @SerializedName("1") CREDIT_GUARD(1),
    @SerializedName("2") PAY_PAL(2),
    @SerializedName("3") LIQ_PAY(3),
    @SerializedName("4") VISA(4),
    @SerializedName("5") ALI_PAY(5);

    fun value(): Int = value
}
