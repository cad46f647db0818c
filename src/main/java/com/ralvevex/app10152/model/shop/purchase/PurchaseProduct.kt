package com.ralvevex.app10152.model.shop.purchase

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One ordered line: a product (with its dimension) and its picked components, each as a line of
 * its own.
 */
@Parcelize
data class PurchaseProduct(val productId: Int,
                           val quantity: Int,
                           val dimensionId: Int? = null,
                           val components: ArrayList<PurchaseProduct> = arrayListOf()) : Parcelable
