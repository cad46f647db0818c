package com.ralvevex.app10152.model.shop.purchase.purchasemodel

import com.ralvevex.app10152.model.history.PurchaseAppProduct
import com.ralvevex.app10152.model.settings.Currency
import org.joda.time.LocalDateTime

/**
 * A purchase from the history. status: 0 new, 1 in progress, 2 delivered, 3 returned.
 */
data class PurchaseModel(val id: Int,
                         val orderedDate: LocalDateTime?,
                         val status: Int,
                         val products: List<PurchaseAppProduct>,
                         val currency: Currency,
                         val price: Double,
                         val shipmentPrice: Double,
                         val discount: Double)
