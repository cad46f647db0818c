/*
 * Shows additional services as rows the user can toggle, and reports each toggle to the caller.
 * The services and a list of Boolean flags stay index-aligned: setAdditionalServices and
 * unSelectAll both rebuild the flags as all false. A row click flips its flag, redraws that row,
 * then passes the service id and the new state to the listener.
 */
package com.ralvevex.app10152.recycler.adapter.booking.service.additionalservice

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.booking.AdditionalService
import com.ralvevex.app10152.recycler.holder.booking.service.additionalservice.BaseAdditionalServiceViewHolder

class AdditionalServiceAdapter(private val menuController: MenuController,
                               private val onAdditionalServiceItemClickListener: (Int, Boolean) -> Unit) :
        RecyclerView.Adapter<BaseAdditionalServiceViewHolder>() {

    private val additionalServices = mutableListOf<AdditionalService>()
    /**
     * Same length as additionalServices; index i holds whether service i is selected.
     */
    private val selectedItems = mutableListOf<Boolean>()

    /**
     * The holder comes from the booking template the menu controller returns, so viewType is
     * ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdditionalServiceViewHolder =
            menuController.getBookingTemplate().getAdditionalServiceViewHolder(parent, menuController)

    override fun onBindViewHolder(holder: BaseAdditionalServiceViewHolder, position: Int) {
        holder.bind(additionalServices[position], selectedItems[position])
        holder.itemView.setOnClickListener({
            // The flag flips before the callback so the listener gets the new state; a false flag
            // becomes true and the call passes (id, true).
            selectedItems[position] = !selectedItems[position]
            notifyItemChanged(position)
            onAdditionalServiceItemClickListener.invoke(additionalServices[position].id, selectedItems[position])
        })
    }

    override fun getItemCount(): Int = additionalServices.size

    fun setAdditionalServices(additionalServices: List<AdditionalService>) {
        this.additionalServices.clear()
        this.additionalServices.addAll(additionalServices)
        this.selectedItems.clear()
        this.additionalServices.forEach {
            selectedItems.add(false)
        }
        notifyDataSetChanged()
    }

    /**
     * Keeps the services but resets every flag to false, so no row stays highlighted.
     */
    fun unSelectAll() {
        selectedItems.clear()
        additionalServices.forEach {
            selectedItems.add(false)
        }
        notifyDataSetChanged()
    }

}
