package com.ralvevex.app10152.view

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter
import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan
import uk.co.chrisjenx.calligraphy.TypefaceUtils

/**
 * Month calendar of the events screens whose header and day fonts can be set from asset paths.
 */
class EventCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : MaterialCalendarView(context, attrs) {

    private var textDecorator: DayViewDecorator? = null

    /**
     * The month title is the text view of the top bar, the calendar's first child.
     */
    fun setHeaderTextTypeFace(fontPath: String) {
        val typeface = TypefaceUtils.load(context.assets, fontPath) ?: return
        (getChildAt(0) as? ViewGroup)?.let { topBar ->
            (0 until topBar.childCount).map { topBar.getChildAt(it) }.filterIsInstance<TextView>()
                    .forEach { it.typeface = typeface }
        }
    }

    /**
     * Applies to the week day labels and to every day of the month.
     */
    fun setTextTypeFace(fontPath: String) {
        val span = typefaceSpan(fontPath) ?: return
        setWeekDayFormatter { dayOfWeek -> WeekDayFormatter.DEFAULT.format(dayOfWeek).withSpan(span) }
        textDecorator?.let { removeDecorator(it) }
        textDecorator = object : DayViewDecorator {
            override fun shouldDecorate(day: CalendarDay) = true

            override fun decorate(view: DayViewFacade) = view.addSpan(span)
        }.also { addDecorator(it) }
    }

    private fun typefaceSpan(fontPath: String): CalligraphyTypefaceSpan? =
            TypefaceUtils.load(context.assets, fontPath)?.let { CalligraphyTypefaceSpan(it) }

    private fun CharSequence.withSpan(span: Any): CharSequence =
            SpannableString(this).apply { setSpan(span, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
}
