/*
 * Declares how the appointment history list's view and presenter talk to each other. The presenter
 * exposes two requests: loading paginated appointments and declining a booking. The view receives
 * a page of results, a declined appointment, or an error to show.
 */
package com.ralvevex.app10152.fragment.history.myappointmentlist

import android.support.annotation.StringRes

import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.BasePaginationListView
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.history.appointment.appointmentmodel.AppointmentModel

interface MyAppointmentListContract {
    interface View : BasePaginationListView {
        /**
         * Takes an `isPagination` flag, as does the presenter's request method.
         */
        fun onAppointmentPaginationInfoRequestSuccess(response: PaginationResponse<AppointmentModel>,
                                                      isPagination: Boolean)
        fun onAppointmentDeclined(appointment: AppointmentModel)
        /**
         * Both parameters are nullable, so an error can come as a string resource id, as raw text,
         * or as both.
         */
        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestMyAppointmentsPaginationInfo(isPagination: Boolean)
        /**
         * Takes the whole `AppointmentModel`, and `onAppointmentDeclined` on the view also takes
         * one.
         */
        abstract fun requestDeclineBooking(appointmentModel: AppointmentModel)
    }
}
