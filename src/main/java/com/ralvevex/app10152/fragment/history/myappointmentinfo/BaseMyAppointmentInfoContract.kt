/*
 * Contract for the appointment details screen: the presenter loads one appointment by id or
 * declines a booking, and the view shows the loaded appointment, reacts to a declined one, or
 * shows an error toast from either a string id or a message.
 */
package com.ralvevex.app10152.fragment.history.myappointmentinfo

import android.support.annotation.StringRes

import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app10152.model.history.appointment.appointmentmodel.AppointmentModel

interface BaseMyAppointmentInfoContract {

    interface View : OnDrawerOptionEnabled {
        fun onAppointmentReceived(response: AppointmentModel)
        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
        fun onAppointmentDeclined(appointmentModel: AppointmentModel)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestAppointmentInfo(appointmentId: Int)
        abstract fun requestDeclineBooking(appointmentModel: AppointmentModel)
    }
}
