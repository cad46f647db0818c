/*
 * Substance-styled event calendar screen built on the base calendar fragment. It supplies its
 * layout, adapter and font paths, sends the toolbar title to the substance toolbar, and reloads
 * the day's events whenever a date is picked. After events load, the empty image is shown only
 * when the list is empty.
 */
package com.ralvevex.app10152.fragment.events.calendar

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.event.Event
import com.ralvevex.app10152.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter
import com.ralvevex.app10152.util.initSubstanceToolbar
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.view.substance.SubstanceToolbarLayout
import java.util.Calendar
import java.util.Locale
import timber.log.Timber

class SubstanceEventCalendarFragment : BaseEventCalendarFragment() {

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)
    private val emptyView by view<ImageView>(R.id.empty_view)

    override fun getLayoutRes(): Int = R.layout.fragment_event_calendar_substance

    override val recyclerAdapter: EventCalendarRecyclerAdapter by lazy { EventCalendarRecyclerAdapter(menuController, this) }
    override val HEADER_FONT_PATH: String = "fonts/avenir/Avenir-Black.ttf"
    override val TEXT_FONT_PATH: String = "fonts/avenir/Avenir-Roman.ttf"

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
    }

    override fun initCalendarView() {
        super.initCalendarView()
        calendarView.apply {
            // The date listener is set up inside post, so it is attached only after the calendar
            // view has handled the messages already queued for it.
            post {
                setOnDateChangedListener { widget, date, selected ->
                    val calendar = Calendar.getInstance(Locale.getDefault())
                    // set changes only the year, month and day, so the time fields keep the
                    // current clock time, and the request gets that moment on the picked day.
                    calendar.set(date.year, date.month, date.day)
                    presenter.loadEventsByDate(calendar.timeInMillis)
                }
            }
        }
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onLoadEventsSuccess(events: List<Event>) {
        super.onLoadEventsSuccess(events)
        emptyView.setVisible(events.isEmpty())
    }

    companion object {
        val TAG: String = SubstanceEventCalendarFragment::class.java.simpleName!!
        fun newInstance() = SubstanceEventCalendarFragment()
    }

}
