package com.ralvevex.app10152.fragment.history.myappointmentlist

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.BasePaginationListFragment
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.eventbus.TryAgainEvent
import com.ralvevex.app10152.model.eventbus.booking.DeclineAppointmentEvent
import com.ralvevex.app10152.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app10152.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app10152.recycler.adapter.history.MyAppointmentListAdapter
import com.ralvevex.app10152.util.CalendarHelper
import com.ralvevex.app10152.util.builder.ConfirmationDialogBuilder
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.showInfoToast
import com.ralvevex.app10152.util.extension.android.showSuccessToast
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.extension.view.destroy
import com.ralvevex.app10152.util.msToHours
import com.ralvevex.app10152.util.showSnackbar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * The profile's bookings tab. A row opens the booking info; its decline button asks for
 * confirmation, declines the booking and marks the row cancelled.
 */
class MyAppointmentListFragment : BasePaginationListFragment(), MyAppointmentListContract.View {

    companion object {
        fun newInstance(): MyAppointmentListFragment = MyAppointmentListFragment()
    }

    private val root: LinearLayout by view(R.id.root)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.refreshLayout)
    private val card: CardView by view(R.id.card)
    private val recycler: RecyclerView by view(R.id.recycler)

    private lateinit var menuController: MenuController
    private lateinit var presenter: MyAppointmentListContract.Presenter
    private lateinit var recyclerAdapter: MyAppointmentListAdapter
    private lateinit var calendarHelper: CalendarHelper

    private var isLoading = false
    private var isLast = false
    // Row of the appointment whose decline request is in flight
    private var declinedPosition = RecyclerView.NO_POSITION

    override fun getLayoutResId(): Int = menuController.mainTemplate.getMyAppointmentsListFragmentLayoutId()

    override fun getPresenter(): MyAppointmentListContract.Presenter = presenter

    override fun isNeedToLoadMore(): Boolean = !isLast && !isLoading

    override fun loadMoreItems() = getAppointmentsPaginationInfo(true)

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        EventBus.getDefault().register(this)
        calendarHelper = CalendarHelper(this)

        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener { getAppointmentsPaginationInfo(false) }

        val layoutManager = LinearLayoutManager(activity)
        recycler.layoutManager = layoutManager
        recyclerAdapter = MyAppointmentListAdapter(menuController)
        recycler.adapter = recyclerAdapter
        recycler.addOnScrollListener(RecyclerBottomScrolledListener(layoutManager, this))

        presenter = MyAppointmentListPresenter(this, menuController.requestManager)
        presenter.requestMyAppointmentsPaginationInfo(false)
    }

    private fun getAppointmentsPaginationInfo(isPagination: Boolean) {
        presenter.requestMyAppointmentsPaginationInfo(isPagination)
        refreshLayout.isRefreshing = true
        isLoading = true
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onAppointmentPaginationInfoRequestSuccess(response: PaginationResponse<AppointmentModel>, isPagination: Boolean) {
        Timber.d("onAppointmentPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        isLast = response.isLast

        val appointments = response.data
        if (appointments.isNullOrEmpty()) {
            card.setVisible(recyclerAdapter.itemCount != 0)
        } else {
            card.setVisible(true)
            recyclerAdapter.updateAppointments(appointments!!.toMutableList(), isPagination)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeclineAppointmentReceived(event: DeclineAppointmentEvent) {
        Timber.d("onDeclineAppointmentReceived")
        if (!event.appointment.isAbleToCancel()) {
            showInfoToast(getString(R.string.CANT_DECLINE_BEFORE_TIME,
                    msToHours(menuController.appConfigStorage().appSettings().bookingCancellationTimeMs)))
            return
        }
        ConfirmationDialogBuilder(context!!, menuController)
                .setDescription(R.string.WOULD_LIKE_TO_DECLINE)
                .setNegativeButton(R.string.CANCEL, Dialog::dismiss)
                .setPositiveButton(R.string.DECLINE) {
                    it.dismiss()
                    declinedPosition = event.position
                    presenter.requestDeclineBooking(event.appointment)
                }
                .show()
    }

    override fun onAppointmentDeclined(appointment: AppointmentModel) {
        Timber.d("onAppointmentDeclined")
        calendarHelper.requestPermissionAndDeleteFromAndroidCalendar(appointment) {
            showSuccessToast(R.string.APPOINTMENT_WAS_DECLINED)
            recyclerAdapter.declineAppointment(declinedPosition)
        }
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
            isLoading = false
        }
        showSnackbar(root, errorId, errorMsg) { EventBus.getDefault().post(TryAgainEvent()) }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        calendarHelper.onRequestCalendarPermissionsResult(requestCode, grantResults)
    }
}
