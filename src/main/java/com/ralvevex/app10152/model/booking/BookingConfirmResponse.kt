package com.ralvevex.app10152.model.booking

import com.ralvevex.app10152.model.shop.purchase.PurchaseResponse

/**
 * purchaseResponse is null when nothing has to be paid online.
 */
data class BookingConfirmResponse(val bookingConfirmInfo: BookingConfirmInfoResponse,
                                  val purchaseResponse: PurchaseResponse?)
