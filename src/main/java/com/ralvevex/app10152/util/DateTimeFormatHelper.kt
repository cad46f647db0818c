package com.ralvevex.app10152.util

import android.content.Context
import android.text.format.DateUtils
import com.ralvevex.app10152.R
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

// Server dates are shown as they come (local fields); Long values are epoch milliseconds shown in
// the device time zone. Names of months and days follow the current locale.
private const val DEFAULT_DATE = "MMM dd, yyyy"
private const val DEFAULT_TIME = "HH:mm"
private const val DEFAULT_DAY_MONTH = "dd MMMM"
private const val DOT_DATE = "dd.MM.yyyy"
private const val DOT_TIME = "HH.mm"
private const val AM_PM_TIME = "hh:mm a"
private const val SPACE_DATE = "dd MMMM yyyy"
private const val SPACE_DAY_MONTH = "dd MMM"
private const val FULL_SPACE_DATE_TIME = "dd MMM yyyy HH:mm"
private const val MONTH_DAY = "MMM dd"
private const val TIME_WEEK = "HH:mm, EEEE"
private const val WEEK_DATE = "EEEE, dd MMM"
private const val BOOKING_CONFIRM_SERVICE_DATE = "EEEE, dd MMMM yyyy"

private fun LocalDateTime.format(pattern: String): String = toString(pattern, Locale.getDefault())

private fun Long.toLocalDateTime(): LocalDateTime = LocalDateTime(this)

/**
 * A missing date gives "".
 */
fun getDefaultDate(date: LocalDateTime?): String = date?.format(DEFAULT_DATE) ?: ""

@JvmName("getDefaultDateOf")
fun LocalDateTime.getDefaultDate(): String = getDefaultDate(this)

/**
 * The locale's own medium date style rather than a fixed pattern.
 */
fun LocalDateTime.getDefaultDateWithDefaultLocale(): String =
        DateTimeFormat.mediumDate().withLocale(Locale.getDefault()).print(this)

fun getDefaultDayMonth(date: LocalDateTime): String = date.format(DEFAULT_DAY_MONTH)

fun getDefaultTime(millis: Long): String = millis.toLocalDateTime().format(DEFAULT_TIME)

@JvmName("getDefaultTimeOf")
fun Long.getDefaultTime(): String = getDefaultTime(this)

fun LocalTime.getDefaultTime(): String = toString(DEFAULT_TIME, Locale.getDefault())

fun getDotDate(date: LocalDateTime?): String = date?.format(DOT_DATE) ?: ""

@JvmName("getDotDateOf")
fun LocalDateTime.getDotDate(): String = getDotDate(this)

fun LocalDateTime.getDotTime(): String = format(DOT_TIME)

fun LocalDateTime.getAmPmTime(): String = format(AM_PM_TIME)

fun LocalDateTime.getSpaceDate(): String = format(SPACE_DATE)

fun getSpaceDayMonth(date: LocalDateTime): String = date.format(SPACE_DAY_MONTH)

fun getFullSpaceDateTime(millis: Long): String = millis.toLocalDateTime().format(FULL_SPACE_DATE_TIME)

fun getMonthDay(date: LocalDateTime): String = date.format(MONTH_DAY)

fun getTimeWeek(date: LocalDateTime): String = date.format(TIME_WEEK)

fun getWeekDate(date: LocalDateTime): String = date.format(WEEK_DATE)

fun LocalDateTime.getBookingComfirmServiceDate(): String = format(BOOKING_CONFIRM_SERVICE_DATE)

/**
 * The time span of a service, e.g. "10:00 - 11:30".
 */
fun LocalDateTime.getBookingConfirmServiceTime(end: LocalDateTime): String =
        "${format(DEFAULT_TIME)} - ${end.format(DEFAULT_TIME)}"

@JvmName("getBookingConfirmServiceTimeOf")
fun getBookingConfirmServiceTime(start: LocalDateTime, end: LocalDateTime): String = start.getBookingConfirmServiceTime(end)

/**
 * How long ago (or in how long) the date is, e.g. "5 minutes ago".
 */
fun LocalDateTime.getRelativeTime(): String = DateUtils.getRelativeTimeSpanString(
        toDate().time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()

/**
 * A duration given in minutes, e.g. "1 h 30 min", "2 h" or "45 min".
 */
fun getBookingServiceDuration(context: Context, durationMinutes: Int): String {
    val hours = durationMinutes / 60
    val minutes = durationMinutes % 60
    return when {
        hours == 0 -> context.getString(R.string.DURATION_MINUTES, minutes)
        minutes == 0 -> context.getString(R.string.DURATION_HOURS, hours)
        else -> context.getString(R.string.DURATION_HOURS_MINUTES, hours, minutes)
    }
}

fun msToHours(milliseconds: Number): Long = TimeUnit.MILLISECONDS.toHours(milliseconds.toLong())
