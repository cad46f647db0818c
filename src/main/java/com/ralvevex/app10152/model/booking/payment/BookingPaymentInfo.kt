package com.ralvevex.app10152.model.booking.payment

/**
 * paymentProvider is the chosen provider type, negative when none was picked (cash).
 */
data class BookingPaymentInfo(val paymentType: PaymentType,
                              val currencyId: Int,
                              val isFullPayment: Boolean,
                              val paymentProvider: Int)
