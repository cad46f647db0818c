/*
 * Integer payment codes stored in PurchaseRequestModel.paymentType, where CREDIT_CARD is the
 * default.
 */
package com.ralvevex.app10152.model.shop.purchase.purchaserequestmodel

const val CREDIT_CARD = 0
const val CASH = 1
