package com.ralvevex.app10152.model.shop.purchase.purchasedelivery

import android.os.Parcelable
import com.ralvevex.app10152.model.account.AccountAddress
import kotlinx.android.parcel.Parcelize

/**
 * deliveryType: 0 - delivery to the address by the shipment provider, 1 - pick from store.
 */
@Parcelize
data class PurchaseDelivery(var deliveryType: Int = 0,
                            var address: AccountAddress? = null,
                            var shipmentProviderId: Int? = null) : Parcelable
