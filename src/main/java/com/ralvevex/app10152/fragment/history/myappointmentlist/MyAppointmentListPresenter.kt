/*
 * Loads the user's appointments page by page and declines single bookings, reporting each result
 * to the view. Paging uses a cursor: lastId holds the bookingInfoId of the last appointment
 * received and is sent with the next request. Both requests are registered with the base
 * presenter's addSubscription.
 */
package com.ralvevex.app10152.fragment.history.myappointmentlist

import android.support.annotation.StringRes

import com.ralvevex.app10152.component.network.RequestManager
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.history.appointment.appointmentmodel.AppointmentModel

import okhttp3.ResponseBody

import timber.log.Timber

class MyAppointmentListPresenter(private val view: MyAppointmentListContract.View,
                                 private val requestManager: RequestManager) : MyAppointmentListContract.Presenter() {

    // bookingInfoId of the last loaded appointment, the cursor for the next page
    private var lastId: Int? = null

    override fun requestMyAppointmentsPaginationInfo(isPagination: Boolean) {
        Timber.d("requestMyAppointmentsPaginationInfo")
        // A non-pagination call clears the cursor, so the first page is fetched again.
        lastId = if (isPagination) lastId else null

        addSubscription(requestManager.getMyAppointmentPaginationInfo(lastId, object : ResponseSubscriber<PaginationResponse<AppointmentModel>>() {
            override fun onSuccess(response: PaginationResponse<AppointmentModel>) {
                Timber.d("requestMyAppointmentsPaginationInfo, onSuccess")
                // The cursor only moves when data is non-null and non-empty. After an empty page
                // the next pagination call asks for the same page.
                response.data?.lastOrNull()?.let { lastId = it.bookingInfoId }
                // The view receives the whole response together with the caller's isPagination
                // flag.
                view.onAppointmentPaginationInfoRequestSuccess(response, isPagination)
                view.hideLoading()
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.e("requestMyAppointmentsPaginationInfo, onError")
                // On error the cursor is unchanged, so a retry requests the same page.
                view.showErrorToast(errorId, errorMsg)
                view.hideLoading()
            }
        }))
    }

    override fun requestDeclineBooking(appointmentModel: AppointmentModel) {
        Timber.d("requestDeclineBooking ${appointmentModel.referenceNumber}")
        // Declines by referenceNumber. On success the view gets back the same model, and the list
        // is not reloaded here.
        addSubscription(requestManager.declineBooking(appointmentModel.referenceNumber, object : ResponseSubscriber<ResponseBody>() {
            override fun onSuccess(response: ResponseBody) {
                Timber.d("requestDeclineBooking, onSuccess")
                view.onAppointmentDeclined(appointmentModel)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.e("requestDeclineBooking, onError")
                view.showErrorToast(errorId, errorMsg)
            }
        }))
    }
}
