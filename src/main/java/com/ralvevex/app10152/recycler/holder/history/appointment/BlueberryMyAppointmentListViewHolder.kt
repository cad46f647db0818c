/*
 * Blueberry layout of an appointment row. After the base setup, it formats bookingDate twice: with
 * getSpaceDayMonth for the date view and with getTimeWeek for this layout's extra time view. It
 * then passes the status button, the model and itself to the Blueberry decline helper.
 */
package com.ralvevex.app10152.recycler.holder.history.appointment

import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app10152.recycler.util.AppointmentDeclineHelper
import com.ralvevex.app10152.util.getSpaceDayMonth
import com.ralvevex.app10152.util.getTimeWeek

class BlueberryMyAppointmentListViewHolder(root: View, menuController: MenuController): BaseMyAppointmentListViewHolder(root, menuController) {

    private var appointmentTime = root.findViewById<android.widget.TextView>(R.id.booking_time_tv)

    override fun initContent(model: AppointmentModel, position: Int) {
        super.initContent(model, position)
        dateView.text = getSpaceDayMonth(model.bookingDate)
        appointmentTime.text = getTimeWeek(model.bookingDate)
        // Gets this holder, whose inherited onClick posts the decline event.
        AppointmentDeclineHelper.initDeclineButtonBlueberry(appointmentButton, model, this)
    }
}
