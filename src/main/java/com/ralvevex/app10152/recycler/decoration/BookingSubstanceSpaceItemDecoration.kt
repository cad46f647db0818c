package com.ralvevex.app10152.recycler.decoration

import android.content.Context

/**
 * The gap between the booking date, time and staff items, which run in horizontal lists.
 */
class BookingSubstanceSpaceItemDecoration(context: Context?) : HorizontalSpaceItemDecoration(context)
