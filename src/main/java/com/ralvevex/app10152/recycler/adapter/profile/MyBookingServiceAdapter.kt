/*
 * Lists the services of one booking, with the row layout chosen by the current main template;
 * setModelList replaces the whole list and redraws every row.
 */
package com.ralvevex.app10152.recycler.adapter.profile

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.history.appointment.AppointmentService
import com.ralvevex.app10152.recycler.holder.profile.MyBookingServiceViewHolder
import com.ralvevex.app10152.util.extension.android.inflate

class MyBookingServiceAdapter(private val menuController: MenuController) : RecyclerView.Adapter<MyBookingServiceViewHolder>() {

    private val services = mutableListOf<AppointmentService>()

    /**
     * The layout id is requested from menuController.mainTemplate each time a holder is created,
     * so the template sets the look of the rows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            MyBookingServiceViewHolder(parent.inflate(menuController.mainTemplate.getMyAppointmentInfoServiceItemLayoutId()))

    override fun onBindViewHolder(holder: MyBookingServiceViewHolder, position: Int) {
        holder.bindModel(services[position])
    }

    override fun getItemCount() = services.size

    /**
     * Copies the items into services, so the caller's list is not kept; an empty list clears every
     * row.
     */
    fun setModelList(modelList: List<AppointmentService>) {
        services.clear()
        services.addAll(modelList)
        notifyDataSetChanged()
    }
}
