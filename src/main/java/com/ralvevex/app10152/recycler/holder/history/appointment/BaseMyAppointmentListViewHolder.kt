/*
 * Base holder for one row of the appointment list. bind hands the model and position to
 * initContent, which subclasses extend to fill their date and status views. A tap on the row opens
 * the appointment info screen by bookingInfoId. onClick instead posts a DeclineAppointmentEvent
 * with the stored model and position on the default EventBus.
 */
package com.ralvevex.app10152.recycler.holder.history.appointment

import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.eventbus.booking.DeclineAppointmentEvent
import com.ralvevex.app10152.model.history.appointment.appointmentmodel.AppointmentModel

import org.greenrobot.eventbus.EventBus

abstract class BaseMyAppointmentListViewHolder(root: View, private val menuController: MenuController): RecyclerView.ViewHolder(root), View.OnClickListener {

    protected val dateView: TextView = root.findViewById<TextView>(R.id.booking_date_tv)!!
    protected val appointmentButton: TextView = root.findViewById<TextView>(R.id.appointment_status)!!
    private val bookingIdTv = root.findViewById<TextView>(R.id.booking_id_tv)
    private lateinit var appointment: AppointmentModel
    /**
     * Taken from bind rather than from the adapter, and sent unchanged in the decline event.
     */
    private var appointmentPosition: Int = 0

    init {
        // Uses the last bound appointment, and a tap before any bind throws because appointment is
        // lateinit.
        root.setOnClickListener {
            menuController.navigationController.goAppointmentInfo(appointment.bookingInfoId)
        }
    }

    fun bind(model: AppointmentModel, position: Int) {
        initContent(model, position)
    }

    @CallSuper
    open protected fun initContent(model: AppointmentModel, position: Int) {
        this.appointment = model
        this.appointmentPosition = position
        bookingIdTv.text = model.bookingId.toString()
    }

    override fun onClick(v: View) {
        EventBus.getDefault().post(DeclineAppointmentEvent(appointment, appointmentPosition))
    }
}
