/*
 * Keeps an in-memory list of appointments and shows it in a RecyclerView, with rows built by the
 * menu controller's main template and filled through each holder's bind. Callers either replace
 * the list or append a page with updateAppointments. declineAppointment marks one appointment
 * cancelled in place and redraws only that row.
 */
package com.ralvevex.app10152.recycler.adapter.history

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app10152.model.history.appointment.appointmentmodel.setStatusCancelled
import com.ralvevex.app10152.recycler.holder.history.appointment.BaseMyAppointmentListViewHolder

class MyAppointmentListAdapter(private val menuController: MenuController) : RecyclerView.Adapter<BaseMyAppointmentListViewHolder>() {

    /**
     * Backing list for getItemCount and onBindViewHolder; being private, it changes only through
     * updateAppointments and declineAppointment.
     */
    private val appointments = mutableListOf<AppointmentModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyAppointmentListViewHolder {
        return menuController.mainTemplate.createMyAppointmentListAdapterViewHolder(parent, menuController)
    }

    override fun onBindViewHolder(holder: BaseMyAppointmentListViewHolder, position: Int) {
        val appointment = appointments[position]
        holder.bind(appointment, position)
    }

    override fun getItemCount() = appointments.size

    fun declineAppointment(appointmentPosition: Int) {
        val itemsCount = appointments.size
        // Positions that are negative or not below the size are ignored without error, e.g. 5 when
        // there are 5 items.
        if (appointmentPosition >= 0 && itemsCount > appointmentPosition) {
            val declinedAppointment = appointments[appointmentPosition]
            // The model is changed in place rather than replaced, so a single notifyItemChanged is
            // enough to rebind that row.
            declinedAppointment.setStatusCancelled()
            notifyItemChanged(appointmentPosition)
        }
    }

    fun updateAppointments(modelList: MutableList<AppointmentModel>, isPagination: Boolean) {
        val list = appointments
        // Without pagination the contents are swapped and fully redrawn; with pagination the page
        // is appended and only the new range is announced.
        if (!isPagination) {
            list.clear()
            list.addAll(modelList)
            notifyDataSetChanged()
        } else {
            list.addAll(modelList)
            // The new items start at the size before appending: 20 rows plus a page of 10 gives
            // size 30, so the insert is reported at 20 for 10 items.
            notifyItemRangeInserted(list.size - modelList.size, modelList.size)
        }
    }
}
