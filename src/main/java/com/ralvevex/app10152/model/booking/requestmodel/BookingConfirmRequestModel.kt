/*
 * Body of a booking confirmation: the appointment type, the client's comment, an optional coupon
 * code, the payment details and one entry per booked service.
 */
package com.ralvevex.app10152.model.booking.requestmodel

import com.ralvevex.app10152.model.booking.AppointmentType
import com.ralvevex.app10152.model.booking.payment.BookingPaymentInfo

data class BookingConfirmRequestModel(val type: AppointmentType,
                                      val commentString: String,
                                      val couponString: String?,
                                      val payment: BookingPaymentInfo,
                                      val entries: List<BookingConfirmModel>)
