package com.ralvevex.app10152.model.shop.productdetails.product

import android.os.Parcelable
import com.ralvevex.app10152.model.TotalPriceable
import com.ralvevex.app10152.model.file.geekFile.GeekFile
import com.ralvevex.app10152.model.shop.productdetails.Description
import com.ralvevex.app10152.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app10152.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app10152.model.shop.productdetails.component.Component
import com.ralvevex.app10152.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app10152.model.shop.productdetails.price.Price
import kotlinx.android.parcel.Parcelize

/**
 * A shop product as the server sends it, plus the cart state: the picked dimension and
 * components and the quantity in the cart. quantity is the stock of a product without dimensions.
 */
@Parcelize
data class ProductModel(var id: Int = 0,
                        var name: String = "",
                        var description: String? = null,
                        var categoryName: String? = null,
                        override var prices: ArrayList<Price> = arrayListOf(),
                        override var isDiscounted: Boolean = false,
                        override var discount: Float = 0f,
                        var quantity: Int = 0,
                        var isWished: Boolean = false,
                        var files: ArrayList<GeekFile> = arrayListOf(),
                        var descriptions: ArrayList<Description>? = null,
                        override var dimensions: ArrayList<Dimension>? = null,
                        var components: ArrayList<Component> = arrayListOf(),
                        var numberOfFreeComponents: Int = 0,
                        var additionalProducts: ArrayList<AdditionalProduct> = arrayListOf(),
                        var productsForSet: ArrayList<AdditionalProduct> = arrayListOf(),
                        override var pickedDimension: Dimension? = null,
                        var pickedComponents: ArrayList<Component> = arrayListOf(),
                        var quantityInCart: Int = 0) : BaseProductModel, TotalPriceable, Parcelable {

    fun isAnyComponent(): Boolean = components.isNotEmpty()

    /**
     * One unit is the picked dimension's (else the product's) discounted price plus the paid
     * picks of its components; the total is that times the quantity in the cart.
     */
    override fun totalPrice(currencyId: Int): Double {
        val unitPrice = (pickedDimension?.discountedPrice(currencyId) ?: discountedPrice(currencyId)) +
                pickedComponents.sumOf { it.selectedNotFreeCount * it.price(currencyId) }
        return unitPrice * quantityInCart
    }
}
