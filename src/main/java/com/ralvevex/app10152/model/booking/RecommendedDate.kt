/*
 * A single date the server recommends for booking, without a time zone.
 */
package com.ralvevex.app10152.model.booking

import org.joda.time.LocalDateTime

data class RecommendedDate(val date: LocalDateTime)
