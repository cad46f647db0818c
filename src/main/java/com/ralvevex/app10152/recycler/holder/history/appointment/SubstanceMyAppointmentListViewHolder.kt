/*
 * Substance layout of an appointment row. After the base setup, it writes bookingDate through
 * getDotDate into the date view and hands the status button to the Substance decline helper.
 */
package com.ralvevex.app10152.recycler.holder.history.appointment

import android.view.View

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app10152.recycler.util.AppointmentDeclineHelper
import com.ralvevex.app10152.util.getDotDate

class SubstanceMyAppointmentListViewHolder(root: View, menuController: MenuController): BaseMyAppointmentListViewHolder(root, menuController) {

    override fun initContent(model: AppointmentModel, position: Int) {
        super.initContent(model, position)
        dateView.text = getDotDate(model.bookingDate)
        // Passes this holder, whose inherited onClick posts the DeclineAppointmentEvent.
        AppointmentDeclineHelper.initDeclineButtonSubstance(appointmentButton, model, this)
    }
}
