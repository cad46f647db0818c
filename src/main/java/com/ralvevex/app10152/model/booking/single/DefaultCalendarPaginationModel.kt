/*
 * One page of a single-service calendar, with the recommended dates that come with it.
 */
package com.ralvevex.app10152.model.booking.single

import com.ralvevex.app10152.model.booking.RecommendedDate

data class DefaultCalendarPaginationModel(val recommendedDates: List<RecommendedDate>,
                                          val defaultCalendar: DefaultCalendar)
