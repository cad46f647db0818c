/*
 * A proposed product keeps its own prices, files and discount, and takes its price, discount and
 * dimension checks from BaseProductModel's defaults. Its discounted price in a currency takes
 * discount percent off when isDiscounted, e.g. 100 at 15 gives 85. A currency with no price prices
 * at 0.0.
 */
package com.ralvevex.app10152.model.shop.productdetails.additionalproduct

import android.os.Parcelable
import com.ralvevex.app10152.model.file.geekFile.GeekFile
import com.ralvevex.app10152.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app10152.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app10152.model.shop.productdetails.price.Price
import kotlinx.android.parcel.Parcelize

/**
 * A product proposed next to another one (additional or part of a set).
 */
@Parcelize
data class AdditionalProduct(var productId: Int = 0,
                             var productName: String? = null,
                             var isVisible: Boolean? = null,
                             override var prices: ArrayList<Price> = arrayListOf(),
                             var files: ArrayList<GeekFile> = arrayListOf(),
                             override var dimensions: ArrayList<Dimension>? = null,
                             override var isDiscounted: Boolean = false,
                             override var discount: Float = 0f) : BaseProductModel, Parcelable {

    /**
     * Always null: a proposed product carries no picked variant, unlike ProductModel.
     */
    override val pickedDimension: Dimension?
        get() = null
}
