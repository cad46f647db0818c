/*
 * Presenter for the appointment details screen. It runs both requests through the injected
 * RequestManager and registers each one with addSubscription. Every failure from either request
 * goes to the same error toast, and each success calls its own view method.
 */
package com.ralvevex.app10152.fragment.history.myappointmentinfo

import com.ralvevex.app10152.component.network.RequestManager
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.model.history.appointment.appointmentmodel.AppointmentModel

import okhttp3.ResponseBody

import timber.log.Timber

class BaseMyAppointmentInfoPresenter(private val view: BaseMyAppointmentInfoContract.View,
                                     private val requestManager: RequestManager) : BaseMyAppointmentInfoContract.Presenter() {

    override fun requestDeclineBooking(appointmentModel: AppointmentModel) {
        Timber.d("requestDeclineBooking ${appointmentModel.referenceNumber}")
        // The booking is declined by its reference number, not by an id. On success the model that
        // was passed in is handed back to the view, because the response body is ignored and no
        // updated copy comes from the server.
        addSubscription(requestManager.declineBooking(appointmentModel.referenceNumber,
                object : ResponseSubscriber<ResponseBody>() {
            override fun onSuccess(response: ResponseBody) {
                Timber.d("requestDeclineBooking, onSuccess")
                view.onAppointmentDeclined(appointmentModel)
            }

            override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                Timber.e("requestDeclineBooking, onError")
                view.showErrorToast(errorId, errorMsg)
            }
        }))
    }

    override fun requestAppointmentInfo(appointmentId: Int) {
        Timber.d("requestAppointmentInfo$appointmentId")
        // The appointment arrives already typed as an AppointmentModel and goes to the view
        // unchanged.
        addSubscription(requestManager.getMyAppointmentInfo(appointmentId, object: ResponseSubscriber<AppointmentModel>() {
            override fun onSuccess(response: AppointmentModel) {
                Timber.d("requestAppointmentInfo, onSuccess")
                view.onAppointmentReceived(response)
            }

            override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                Timber.e("requestAppointmentInfo, onError")
                view.showErrorToast(errorId, errorMsg)
            }
        }))
    }
}
