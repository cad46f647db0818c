/*
 * One page of a multi-service calendar, with the recommended dates that come with it.
 */
package com.ralvevex.app10152.model.booking.suggested

import com.ralvevex.app10152.model.booking.RecommendedDate

data class SuggestedCalendarPaginationModel(val recommendedDates: List<RecommendedDate>,
                                            val suggestedCalendar: SuggestedCalendar)
