/*
 * A booking category tile; isVisible defaults to true when not given.
 */
package com.ralvevex.app10152.model.booking

data class BookingCategory(val id: Int = 0,
                           val title: String = "",
                           val image: String? = null,
                           val isVisible: Boolean = true)
