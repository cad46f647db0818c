/*
 * Adds time-slot selection to the base booking calendar fragment and keeps the adapters' selection
 * in step with the presenter's selected calendar item. Picking a date or a staff member clears any
 * chosen time in both the times adapter and the presenter. Picking a time marks it and stores its
 * CalendarItem on the presenter. Arrow clicks first reset to the first date, then ask the
 * presenter to move, and the presenter sends results back through setMonthDates and setFreeTimes.
 * Subclasses must assign bookingTimesAdapter before any listener or setFreeTimes runs.
 */
package com.ralvevex.app10152.fragment.booking.calendar.fragment

import android.os.Bundle
import android.support.annotation.CallSuper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.ralvevex.app10152.R
import com.ralvevex.app10152.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app10152.fragment.booking.calendar.presenter.SubstanceBookingCalendarPresenter
import com.ralvevex.app10152.model.booking.CalendarItem
import com.ralvevex.app10152.recycler.adapter.booking.time.BaseSelectableBookingTimeAdapter
import com.ralvevex.app10152.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.stylefactory.substanceButtonBg
import org.joda.time.LocalDateTime
import timber.log.Timber

abstract class BaseTimeSelectableBookingCalendarFragment : BaseBookingCalendarFragment(), BookingCalendarContract.SubstanceView {

    protected val containerRecyclerDates: LinearLayout by view(R.id.container_recyclers_dates)
    protected val arrowLeft: ImageView by view(R.id.calendar_arrow_left)
    protected val arrowRight: ImageView by view(R.id.calendar_arrow_right)

    /**
     * Set by subclasses; any time, date or staff click or setFreeTimes call before that throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var bookingTimesAdapter: BaseSelectableBookingTimeAdapter

    // listeners
    protected val onBookingDateClick: (Int) -> Unit = {
        bookingDatesAdapter.selectItem(it)
        bookingTimesAdapter.unSelectAll()
        presenter.selectedCalendarItem = null
        presenter.setSelectedDatePosition(it)
        presenter.onBookingDateClicked()
    }

    /**
     * Selecting a time only marks it in the adapter and stores it on the presenter; unlike a date
     * click, it triggers no presenter callback.
     */
    protected val onBookingTimeClick: (CalendarItem, Int) -> Unit = { calendarItem, position ->
        bookingTimesAdapter.selectItem(position)
        presenter.selectedCalendarItem = calendarItem
    }

    /**
     * Runs the base staff handling first, then clears the time selection in the adapter and the
     * presenter, as a date change does.
     */
    protected override val onBookingStaffItemClick: (Int, Int) -> Unit = { position, id ->
        super.onBookingStaffItemClick(position, id)
        bookingTimesAdapter.unSelectAll()
        presenter.selectedCalendarItem = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        initViews()
    }

    /**
     * Overrides must call super so the next button keeps its brand-gradient background.
     */
    @CallSuper
    protected open fun initViews() {
        nextButton.background = resources.substanceButtonBg(menuController.brandGradient)
    }

    override fun getBookingCalendarPresenter(serviceId: Int, additionalServiceIds: List<Int>): SubstanceBookingCalendarPresenter {
        return SubstanceBookingCalendarPresenter(this, menuController, serviceId, additionalServiceIds)
    }

    override fun initDatesRecycler() {
        super.initDatesRecycler()

        recyclerDates.addItemDecoration(BookingSubstanceSpaceItemDecoration(context))
    }

    override fun initListeners() {
        super.initListeners()
        arrowLeft.setOnClickListener {
            // The itemCount guard stops index 0 being selected on an empty list; selecting date 0
            // also clears the chosen time before the presenter moves on.
            bookingDatesAdapter.run { if (itemCount > 0) onBookingDateClick(0) }
            presenter.onArrowLeftClicked()
        }
        arrowRight.setOnClickListener {
            bookingDatesAdapter.run { if (itemCount > 0) onBookingDateClick(0) }
            presenter.onArrowRightClicked()
        }
    }

    override fun setMonthDates(dates: List<LocalDateTime>) {
        // An empty list only hides the container, so the adapter keeps its previous dates.
        containerRecyclerDates.setVisible(dates.isNotEmpty())
        if (dates.isNotEmpty()) {
            bookingDatesAdapter.setDates(dates)
            // Scrolls back to the first date so a newly loaded month starts in view.
            recyclerDates.scrollToPosition(0)
        }
    }

    override fun setFreeTimes(items: List<CalendarItem>) {
        bookingTimesAdapter.setItems(items)
    }
}
