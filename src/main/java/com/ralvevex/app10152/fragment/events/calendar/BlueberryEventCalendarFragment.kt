/*
 * A concrete calendar screen that adds a sliding-up panel, a date label and an empty-state
 * container to the base calendar fragment. It styles the toolbar and status bar before the base
 * setup runs, then sizes the panel and shows today's date. Picking a day rewrites the label and
 * asks the presenter for that day's events. The result then toggles between the list and the empty
 * container.
 */
package com.ralvevex.app10152.fragment.events.calendar

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.event.Event
import com.ralvevex.app10152.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter
import com.ralvevex.app10152.util.getSpaceDate
import com.ralvevex.app10152.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.extension.android.setVisible
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener

import java.util.Calendar
import java.util.Locale

import org.joda.time.LocalDateTime

import timber.log.Timber

class BlueberryEventCalendarFragment : BaseEventCalendarFragment() {

    companion object {
        private const val SLIDING_PANEL_SHADOW_HEIGHT = 0

        fun newInstance(): BlueberryEventCalendarFragment {
            return BlueberryEventCalendarFragment()
        }
    }

    private val statusBar: View by view(R.id.status_bar)
    private val slidingLayout: SlidingUpPanelLayout by view(R.id.sliding_layout)
    private val dateView by view<TextView>(R.id.date)
    private val containerEmpty: LinearLayout by view(R.id.container_empty)

    /**
     * Created on first access, which happens in the base initRecycler during onViewCreated, after
     * onAttach has set menuController.
     */
    override val recyclerAdapter by lazy {
        EventCalendarRecyclerAdapter(menuController, this)
    }

    override val HEADER_FONT_PATH = "fonts/montserrat/Montserrat-Medium.ttf"
    override val TEXT_FONT_PATH = "fonts/montserrat/Montserrat-Regular.ttf"

    override fun getLayoutRes() = R.layout.fragment_event_calendar_blueberry

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        // Runs before super, so the toolbar and status bar are styled before the base class
        // creates the presenter and starts loading.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        initSlidingLayout()

        val localDate = LocalDateTime.now()
        dateView.text = localDate.getSpaceDate()
    }

    private fun initSlidingLayout() {
        // A shadow height of 0 removes the panel shadow. The collapsed height comes from a
        // dimension resource and is truncated to whole pixels.
        slidingLayout.setShadowHeight(SLIDING_PANEL_SHADOW_HEIGHT)
        slidingLayout.setPanelHeight(slidingLayout.resources.getDimension(R.dimen.events_calendar_panel_height).toInt())
    }

    override fun initCalendarView() {
        super.initCalendarView()
        // Posted after super's own post, so it runs after the base calendar setup, because posted
        // blocks run in the order they were posted.
        calendarView.post {
            calendarView.setOnDateChangedListener(object : OnDateSelectedListener {
                override fun onDateSelected(widget: MaterialCalendarView, date: CalendarDay, selected: Boolean) {
                    val calendar = Calendar.getInstance(Locale.getDefault())
                    // Gives the chosen date at the current time of day. The selected flag is not
                    // checked, so deselecting a day also triggers a load.
                    calendar.set(date.year, date.month, date.day)
                    val localDate = LocalDateTime.fromCalendarFields(calendar)
                    dateView.text = localDate.getSpaceDate()
                    presenter.loadEventsByDate(calendar.timeInMillis)
                }
            })
        }
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = getString(R.string.CALENDAR)
    }

    override fun onLoadEventsSuccess(events: List<Event>) {
        // The container is shown only when the list is empty. The super call then hides the
        // recycler in that same case, so exactly one of the two is visible.
        containerEmpty.setVisible(events.isEmpty())
        super.onLoadEventsSuccess(events)
    }
}
