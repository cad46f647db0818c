package com.ralvevex.app10152.model.about

/**
 * Opening and closing times as millis, read on the GMT clock.
 */
data class TimePeriod(val start: Long = 0, val end: Long = 0)
