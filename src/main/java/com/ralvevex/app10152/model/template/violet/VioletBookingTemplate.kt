/*
 * Supplies the violet theme's booking screens and the list row holders they use. The fragment
 * factories follow the booking steps: the services step takes the chosen category id, the calendar
 * step takes the chosen service and extra service ids, and the confirmation step takes the picked
 * calendar slot and staff id. Each factory builds a new fragment through that fragment's
 * newInstance.
 */
package com.ralvevex.app10152.model.template.violet

import android.view.ViewGroup

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.booking.calendar.fragment.VioletBookingCalendarFragment
import com.ralvevex.app10152.fragment.booking.category.VioletBookingCategoryFragment
import com.ralvevex.app10152.fragment.booking.confirm.VioletBookingConfirmFragment
import com.ralvevex.app10152.fragment.booking.services.VioletBookingServicesFragment
import com.ralvevex.app10152.model.booking.CalendarItem
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app10152.recycler.holder.booking.confirmservice.VioletBookingConfirmServiceViewHolder
import com.ralvevex.app10152.recycler.holder.booking.service.additionalservice.VioletAdditionalServiceViewHolder
import com.ralvevex.app10152.recycler.holder.payment.VioletPaymentTypeViewHolder
import com.ralvevex.app10152.util.extension.android.inflate

class VioletBookingTemplate : AbstractBookingTemplate() {

    override fun createCategoryFragment(): VioletBookingCategoryFragment = VioletBookingCategoryFragment.newInstance()

    override fun createServicesFragment(categoryId: Int): VioletBookingServicesFragment =
            VioletBookingServicesFragment.newInstance(categoryId)

    /**
     * The extra service ids are passed in the given order. An empty list means only the main
     * service was chosen.
     */
    override fun createCalendarFragment(serviceId: Int, additionalServiceIds: List<Int>): VioletBookingCalendarFragment =
            VioletBookingCalendarFragment.newInstance(serviceId, additionalServiceIds)

    /**
     * The confirmation step needs both the chosen slot and the chosen staff id, so it can only
     * follow the calendar step.
     */
    override fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int): VioletBookingConfirmFragment =
            VioletBookingConfirmFragment.newInstance(calendarItem, selectedStaffId)

    /**
     * Each row holder inflates its own violet layout into the given parent and keeps the menu
     * controller for later use.
     */
    override fun getAdditionalServiceViewHolder(parent: ViewGroup, menuController: MenuController): VioletAdditionalServiceViewHolder {
        return VioletAdditionalServiceViewHolder(parent.inflate(R.layout.item_booking_additional_service_violet), menuController)
    }

    override fun getConfirmServiceViewHolder(parent: ViewGroup, menuController: MenuController): VioletBookingConfirmServiceViewHolder {
        return VioletBookingConfirmServiceViewHolder(parent.inflate(R.layout.item_booking_confirm_service_violet), menuController)
    }

    override fun getPaymentTypeViewHolder(parent: ViewGroup, menuController: MenuController): VioletPaymentTypeViewHolder {
        return VioletPaymentTypeViewHolder(parent.inflate(R.layout.item_payment_type_violet), menuController)
    }

    /**
     * Returns a layout id rather than a holder, so the caller inflates category rows itself.
     */
    override fun getBookingCategoryLayoutRes(): Int = R.layout.item_booking_category_violet
}
