package com.ralvevex.app10152.model.history

import com.ralvevex.app10152.model.settings.Currency

/**
 * One product of a past purchase; productComponents are its ingredients, in the same shape.
 */
data class PurchaseAppProduct(val name: String?,
                              val imageName: String?,
                              val currency: Currency,
                              val price: Double,
                              val priceWithDiscount: Double,
                              val amount: Int,
                              val productComponents: List<PurchaseAppProduct>?)
