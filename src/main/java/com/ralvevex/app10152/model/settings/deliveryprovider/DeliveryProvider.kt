package com.ralvevex.app10152.model.settings.deliveryprovider

import android.os.Parcelable
import com.ralvevex.app10152.model.shop.productdetails.price.Price
import kotlinx.android.parcel.Parcelize

/**
 * A home delivery service with its price per currency. When isMinimumPriceEnabled, orders of at
 * least minPricesForFreeShipping ship free.
 */
@Parcelize
data class DeliveryProvider(var id: Int = 0,
                            var name: String = "",
                            var isMinimumPriceEnabled: Boolean = false,
                            var shippingPrices: List<Price> = emptyList(),
                            var minPricesForFreeShipping: List<Price> = emptyList()) : Parcelable
