/*
 * Assigns each notification type a fixed integer code and maps a code back to a readable name. The
 * constants are compile-time values that callers can switch on directly, and nameById is the
 * reverse lookup.
 */
package com.ralvevex.app10152.component.notification

object NotificationIds {

    const val CHANGE_PURCHASE_STATUS_TO_RETURNED_ONLY_BY_CREDIT_CART = 0
    const val CHANGE_PURCHASE_STATUS_TO_IN_PROGRESS = 1
    const val CHANGE_PURCHASE_STATUS_TO_DELIVERED = 2
    const val CHANGE_PURCHASE_STATUS_TO_RETURNED = 3
    const val REMINDER_FOR_BOOKING = 4
    const val CANCEL_BOOKING = 5
    const val COMPLETED_BOOKING = 6
    const val NEW_FEED_BY_ADMIN_OR_SUPER = 7
    const val NEW_BOOKING_BY_ADMIN = 8
    const val GEEK_TRACKER_MESSAGE = 10
    const val NEW_CHAT_MESSAGE = 11

    /**
     * Matches id against the constants in order. Any code without a constant, such as 9 or a
     * negative number, falls to else and yields null, so callers must handle the missing-name
     * case.
     */
    fun nameById(id: Int): String? = when (id) {
        CHANGE_PURCHASE_STATUS_TO_RETURNED_ONLY_BY_CREDIT_CART -> "CHANGE_PURCHASE_STATUS_TO_RETURNED_ONLY_BY_CREDIT_CART"
        CHANGE_PURCHASE_STATUS_TO_IN_PROGRESS -> "CHANGE_PURCHASE_STATUS_TO_IN_PROGRESS"
        CHANGE_PURCHASE_STATUS_TO_DELIVERED -> "CHANGE_PURCHASE_STATUS_TO_DELIVERED "
        CHANGE_PURCHASE_STATUS_TO_RETURNED -> "CHANGE_PURCHASE_STATUS_TO_RETURNED "
        REMINDER_FOR_BOOKING -> "REMINDER_FOR_BOOKING"
        CANCEL_BOOKING -> "CANCEL_BOOKING"
        COMPLETED_BOOKING -> "COMPLETED_BOOKING"
        NEW_FEED_BY_ADMIN_OR_SUPER -> "NEW_FEED_BY_ADMIN_OR_SUPER"
        NEW_BOOKING_BY_ADMIN -> "NEW_BOOKING_BY_ADMIN"
        GEEK_TRACKER_MESSAGE -> "GEEK_TRACKER_MESSAGE"
        NEW_CHAT_MESSAGE -> "NEW_CHAT_MESSAGE"
        else -> null
    }
}
