/*
 * Adds or removes a calendar event for a booking after asking for WRITE_CALENDAR. Each request
 * builds a new PermissionHelper, and the fragment must forward its permission result to
 * onRequestCalendarPermissionsResult so the helper can run the grant or deny branch. On grant, the
 * insert or delete is scheduled on the io scheduler and the caller's callback fires at once,
 * without waiting for the write; on deny, only the callback fires. Inserted events are tagged with
 * the hash of the booking reference, and deletion finds them by the hash of the appointment's
 * reference number.
 */
package com.ralvevex.app10152.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentValues
import android.provider.CalendarContract
import android.support.v4.app.Fragment
import com.ralvevex.app10152.model.booking.BookingConfirmInfoResponse
import com.ralvevex.app10152.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app10152.util.permission.OnPermissionDeniedListener
import com.ralvevex.app10152.util.permission.OnPermissionGrantedListener
import com.ralvevex.app10152.util.permission.PermissionHelper
import rx.Observable
import rx.schedulers.Schedulers
import java.util.TimeZone

class CalendarHelper(private val fragment: Fragment) {

    /**
     * Replaced on every request; reading it before any request throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var permissionHelper: PermissionHelper

    fun requestPermissionAndInsertToAndroidCalendar(
            bookingConfirmInfo: BookingConfirmInfoResponse,
            onPermissionResultListener: () -> Unit) {
        initPermissionHelper(object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                insertToCalendar(bookingConfirmInfo)
                onPermissionResultListener()
            }
        }, onPermissionResultListener)
    }

    fun requestPermissionAndDeleteFromAndroidCalendar(appointment: AppointmentModel,
                                                      onPermissionResultListener: (() -> Unit)? = null) {
        initPermissionHelper(object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                deleteFromCalendar(appointment)
                onPermissionResultListener?.invoke()
            }
        }, onPermissionResultListener)
    }

    /**
     * Call this from the fragment's permission-result callback after one of the request methods,
     * since only the latest helper receives the result.
     */
    fun onRequestCalendarPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * The deny listener calls the same result callback as the grant path, so the caller hears back
     * once either way.
     */
    private fun initPermissionHelper(listener: OnPermissionGrantedListener,
                                     onPermissionResultListener: (() -> Unit)?) {
        val onPermissionDeniedListener = object : OnPermissionDeniedListener {
            override fun onPermissionDenied() {
                onPermissionResultListener?.invoke()
            }
        }
        permissionHelper = PermissionHelper(
                Manifest.permission.WRITE_CALENDAR, listener, onPermissionDeniedListener)
        permissionHelper.attemptRequestPermissions(fragment)
    }

    private fun insertToCalendar(bookingConfirmInfo: BookingConfirmInfoResponse) {
        // Read while attached: the booking screen may be left before the background work runs.
        val contentResolver = fragment.context!!.contentResolver
        // Errors in the background write are only printed, never reported to the caller.
        Observable.just(bookingConfirmInfo)
                .subscribeOn(Schedulers.io())
                .subscribe({ executeInserting(contentResolver, it) }, { it.printStackTrace() })
    }

    private fun deleteFromCalendar(appointment: AppointmentModel) {
        // Read while attached, as for inserting.
        val contentResolver = fragment.context!!.contentResolver
        Observable.just(appointment)
                .subscribeOn(Schedulers.io())
                .subscribe({ executeDeleting(contentResolver, it) }, { it.printStackTrace() })
    }

    @SuppressLint("MissingPermission")
    private fun executeInserting(contentResolver: ContentResolver, bookingConfirmInfo: BookingConfirmInfoResponse) {
        val values = ContentValues()

        // ORIGINAL_ID holds the reference's hash code, and executeDeleting matches on the same
        // hash, so both references must be the same string for an event to be found.
        values.put(CalendarContract.Events.ORIGINAL_ID, bookingConfirmInfo.reference.hashCode())
        values.put(CalendarContract.Events.DTSTART, bookingConfirmInfo.startTime.toDateTime().millis)
        values.put(CalendarContract.Events.DTEND, bookingConfirmInfo.endTime.toDateTime().millis)
        values.put(CalendarContract.Events.TITLE, bookingConfirmInfo.title)
        // The event always goes to the calendar with id 1, stored in the device's default time
        // zone.
        values.put(CalendarContract.Events.CALENDAR_ID, 1)
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)
    }

    @SuppressLint("MissingPermission")
    private fun executeDeleting(contentResolver: ContentResolver, appointment: AppointmentModel) {
        // The hash is passed as a string selection argument, and every event whose ORIGINAL_ID
        // equals it is deleted.
        val selectionArgs = arrayOf(appointment.referenceNumber.hashCode().toString())
        contentResolver.delete(
                CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.ORIGINAL_ID + " = ?", selectionArgs)
    }
}
