/*
 * Wraps one PurchaseModel; data class equals and hashCode use it alone.
 */
package com.ralvevex.app10152.model.eventbus.shop

import com.ralvevex.app10152.model.shop.purchase.purchasemodel.PurchaseModel

data class PurchaseDeleteEvent(val purchase: PurchaseModel)
