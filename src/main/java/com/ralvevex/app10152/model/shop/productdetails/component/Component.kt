package com.ralvevex.app10152.model.shop.productdetails.component

import android.os.Parcelable
import com.ralvevex.app10152.model.Priceable
import com.ralvevex.app10152.model.file.geekFile.GeekFile
import com.ralvevex.app10152.model.shop.productdetails.price.Price
import com.ralvevex.app10152.model.shop.productdetails.price.priceFor
import kotlinx.android.parcel.Parcelize

/**
 * A sub-product (ingredient) that can be added to a product. componentQuantity caps how many may
 * be picked; the picked count is split into free and paid ones.
 */
@Parcelize
data class Component(var componentQuantity: Int? = null,
                     var files: ArrayList<GeekFile> = arrayListOf(),
                     var isVisible: Boolean? = null,
                     var prices: ArrayList<Price> = arrayListOf(),
                     var productId: Int = 0,
                     var productName: String? = null,
                     var selectedNotFreeCount: Int = 0,
                     var selectedFreeCount: Int = 0) : Priceable, Parcelable {

    override fun price(currencyId: Int): Double = prices.priceFor(currencyId)
}
