/*
 * Shows the details of one appointment, loaded by id, and lets the user decline it while it is
 * still booked. onAttach takes the host as a MenuController, and onViewCreated sets up the
 * toolbar, lists and decline button before it creates the presenter and asks for the appointment.
 * The presenter answers through onAppointmentReceived or showErrorToast, and each of these
 * switches the ViewFlipper to its content child. Declining goes from a confirmation dialog to the
 * presenter, then to CalendarHelper, and finally pops the screen. Subclasses supply the layout,
 * toolbar setup, divider drawable and the deposit and discount texts.
 */
package com.ralvevex.app10152.fragment.history.myappointmentinfo

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.DrawableRes
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.ViewFlipper

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.base.fragment.BaseFragment
import com.ralvevex.app10152.model.history.appointment.AppointmentService
import com.ralvevex.app10152.model.history.appointment.AppointmentStaff
import com.ralvevex.app10152.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app10152.model.history.appointment.appointmentmodel.AppointmentStatus
import com.ralvevex.app10152.model.history.appointment.appointmentmodel.setStatusCancelled
import com.ralvevex.app10152.recycler.adapter.profile.MyBookingServiceAdapter
import com.ralvevex.app10152.recycler.adapter.profile.MyBookingStaffAdapter
import com.ralvevex.app10152.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app10152.util.CalendarHelper
import com.ralvevex.app10152.util.builder.ConfirmationDialogBuilder
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.showInfoToast
import com.ralvevex.app10152.util.extension.android.showSuccessToast
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.getDefaultDate
import com.ralvevex.app10152.util.msToHours
import com.ralvevex.app10152.util.toast.showErrorToast

import timber.log.Timber

abstract class BaseMyAppointmentInfoFragment : BaseFragment(), BaseMyAppointmentInfoContract.View {

    companion object {
        val TAG = "BaseMyAppointmentInfoFragment"

        private const val APPOINTMENT_ID_EXTRA = "APPOINTMENT_ID_EXTRA"
        /**
         * Index of the ViewFlipper child that both the success and the error callbacks switch to.
         */
        private const val CONTENT_CHILD = 1

        /**
         * Callers must put this bundle on the fragment, because onViewCreated reads the id back
         * with arguments!! and throws if no bundle was set.
         */
        fun getArgumentsBundle(appointmentId: Int): Bundle {
            val args = Bundle()
            args.putInt(APPOINTMENT_ID_EXTRA, appointmentId)
            return args
        }
    }

    /**
     * Set in onAttach. It supplies the request manager, button styling, app config and adapter
     * dependencies, so it must be set before onViewCreated runs.
     */
    protected lateinit var menuController: MenuController

    private val viewFlipper: ViewFlipper by view(R.id.view_flipper)

    private val appointmentIdView: TextView by view(R.id.appointment_id)
    private val appointmentDate: TextView by view(R.id.appointment_date)
    private val depositAmount: TextView by view(R.id.deposit_amount)
    private val discountAmount: TextView by view(R.id.discount_amount)
    private val declineBookingBtn: Button by view(R.id.decline_booking_button)
    protected val toolbar: Toolbar by view(R.id.toolbar)
    private val serviceRecycler: RecyclerView by view(R.id.service_recycler)
    private val staffRecycler: RecyclerView by view(R.id.staff_recycler)

    /**
     * Assigned only in initContent. Any read before the first onAppointmentReceived, such as a
     * decline click, throws UninitializedPropertyAccessException.
     */
    protected lateinit var appointment: AppointmentModel

    private lateinit var recyclerAdapterService: MyBookingServiceAdapter
    private lateinit var recyclerAdapterStaff: MyBookingStaffAdapter

    private lateinit var calendarHelper: CalendarHelper
    private lateinit var presenter: BaseMyAppointmentInfoContract.Presenter

    // region BaseFragment
    override fun isDrawerEnabled(): Boolean = false

    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun onAttach(context: Context?) {
        super.onAttach(context)

        // The host activity must implement MenuController, or this cast throws ClassCastException.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutId(), container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")

        // If the bundle lacks the key, getInt returns 0 and that id is requested as is.
        val appointmentId = arguments!!.getInt(APPOINTMENT_ID_EXTRA)

        // Created before any request goes out, so permission results and decline callbacks always
        // find it.
        this.calendarHelper = CalendarHelper(this)

        initToolbar()

        setToolbarTitle()

        initRecyclers()
        initDeclineButton()

        // The presenter is created after every view is prepared, because the request below can
        // call back into them right away.
        presenter = BaseMyAppointmentInfoPresenter(this, menuController.requestManager)

        presenter.requestAppointmentInfo(appointmentId)
    }
    // endregion

    protected abstract fun initToolbar()

    private fun setToolbarTitle() {
        toolbar.setTitle(R.string.APPOINTMENTS)
    }

    private fun initRecyclers() {
        serviceRecycler.run {
            layoutManager = LinearLayoutManager(context)
            // Each recycler gets its own decorator built from the divider drawable the subclass
            // chooses.
            addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(context!!, getDrawableDividerId())))
            recyclerAdapterService = MyBookingServiceAdapter(menuController)
            adapter = recyclerAdapterService
        }
        staffRecycler.run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(context!!, getDrawableDividerId())))
            recyclerAdapterStaff = MyBookingStaffAdapter(menuController)
            adapter = recyclerAdapterStaff
        }
    }

    @DrawableRes
    protected abstract fun getDrawableDividerId(): Int

    private fun initDeclineButton() {
        menuController.mainTemplate.initButton(declineBookingBtn, menuController)

        declineBookingBtn.setOnClickListener {
            // The appointment model decides whether cancelling is still allowed. If it is not, a
            // toast shows the configured cancellation window instead of the dialog.
            if (appointment.isAbleToCancel()) {
                showWouldLikeToDeclineDialog()
            } else {
                showCantDeclineToast()
            }
        }
    }

    /**
     * Overrides must call super, so that appointment is set before subclass code reads it.
     */
    @CallSuper
    protected open fun initContent(response: AppointmentModel) {
        this.appointment = response

        appointmentIdView.text = getString(R.string.ORDER_ID_WITH_NUMBER, response.bookingId.toString())
        appointmentDate.text = getString(R.string.ORDER_DATE_WITH_TEXT, getDefaultDate(response.bookingDate))
        initRecyclerServices(response.appointmentServices)
        initRecyclerStaff(response.appointmentStaffs)
        // These run after appointment is assigned, so subclass implementations can read it.
        depositAmount.text = getDepositAmountText()
        discountAmount.text = getDiscountAmountText()
        // The decline button is shown only for BOOKED appointments and hidden for every other
        // status.
        setVisible(declineBookingBtn, response.status == AppointmentStatus.BOOKED)
    }

    protected abstract fun getDepositAmountText(): String
    protected abstract fun getDiscountAmountText(): String

    private fun initRecyclerServices(appointmentServices: List<AppointmentService>) {
        recyclerAdapterService.setModelList(appointmentServices)
    }

    private fun initRecyclerStaff(appointmentStaffs: List<AppointmentStaff>?) {
        // A null or empty staff list hides the recycler, and its adapter keeps whatever list it
        // held before.
        if (appointmentStaffs != null && appointmentStaffs.isNotEmpty()) {
            setVisible(staffRecycler, true)
            recyclerAdapterStaff.setModelList(appointmentStaffs)
        } else {
            setVisible(staffRecycler, false)
        }
    }

    override fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?) {
        // Errors also leave the flipper on the content child, so the screen does not stay on
        // another child after a failed request.
        viewFlipper.displayedChild = CONTENT_CHILD

        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun getPresenter(): BaseMyAppointmentInfoContract.Presenter = presenter

    override fun onAppointmentReceived(response: AppointmentModel) {
        viewFlipper.displayedChild = CONTENT_CHILD

        initContent(response)
    }

    override fun onAppointmentDeclined(appointmentModel: AppointmentModel) {
        Timber.d("onAppointmentDeclined")

        // The block runs once CalendarHelper finishes with the calendar entry. It then marks the
        // locally held appointment cancelled and leaves the screen.
        calendarHelper.requestPermissionAndDeleteFromAndroidCalendar(appointmentModel) {
            showSuccessToast(R.string.APPOINTMENT_WAS_DECLINED)
            appointment.setStatusCancelled()
            activity!!.onBackPressed()
        }
    }

    private fun showWouldLikeToDeclineDialog() {
        Timber.d("showWouldLikeToDeclineDialog")

        ConfirmationDialogBuilder(context!!, menuController)
                .setDescription(R.string.WOULD_LIKE_TO_DECLINE)
                .setNegativeButton(R.string.CANCEL, Dialog::dismiss)
                .setPositiveButton(R.string.DECLINE, {
                    // The dialog is dismissed before the decline request starts, so it cannot be
                    // pressed twice while the request runs.
                    it.dismiss()
                    presenter.requestDeclineBooking(appointment)
                })
                .show()
    }

    private fun showCantDeclineToast() {
        // The hours come from the cancellation time, stored in milliseconds in the app settings,
        // converted by msToHours.
        val cantDeclineMsg = getString(R.string.CANT_DECLINE_BEFORE_TIME,
                msToHours(menuController.appConfigStorage().appSettings().bookingCancellationTimeMs))
        showInfoToast(cantDeclineMsg)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Permission answers are passed on to CalendarHelper so that a calendar deletion waiting
        // on permission during a decline can continue.
        calendarHelper.onRequestCalendarPermissionsResult(requestCode, grantResults)
    }
}
