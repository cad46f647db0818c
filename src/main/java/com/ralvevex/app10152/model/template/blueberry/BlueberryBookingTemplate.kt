/*
 * Blueberry version of the booking template: it supplies the booking screens as fragments and the
 * view holders for additional services, confirmed services and payment types, each built on a
 * Blueberry layout. Each fragment factory receives only the values its screen is built from, and
 * each holder factory inflates its layout into the given parent and passes the menu controller
 * along.
 */
package com.ralvevex.app10152.model.template.blueberry

import android.view.ViewGroup
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.booking.calendar.fragment.BlueberryBookingCalendarFragment
import com.ralvevex.app10152.fragment.booking.category.BlueberryBookingCategoryFragment
import com.ralvevex.app10152.fragment.booking.confirm.BlueberryBookingConfirmFragment
import com.ralvevex.app10152.fragment.booking.services.BlueberryBookingServicesFragment
import com.ralvevex.app10152.model.booking.CalendarItem
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app10152.recycler.holder.booking.confirmservice.BlueberryBookingConfirmServiceViewHolder
import com.ralvevex.app10152.recycler.holder.booking.service.additionalservice.BlueberryAdditionalServiceViewHolder
import com.ralvevex.app10152.recycler.holder.payment.BlueberryPaymentTypeViewHolder
import com.ralvevex.app10152.util.extension.android.inflate

class BlueberryBookingTemplate : AbstractBookingTemplate() {

    override fun createCategoryFragment() = BlueberryBookingCategoryFragment.newInstance()

    override fun createServicesFragment(categoryId: Int) = BlueberryBookingServicesFragment.newInstance(categoryId)

    /**
     * The calendar needs the main service ID plus a list of additional service IDs; an empty list
     * is forwarded as it is.
     */
    override fun createCalendarFragment(serviceId: Int, additionalServiceIds: List<Int>) = BlueberryBookingCalendarFragment.newInstance(serviceId, additionalServiceIds)

    /**
     * The confirmation screen is built from the chosen calendar item and the selected staff
     * member's ID.
     */
    override fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int) = BlueberryBookingConfirmFragment.newInstance(calendarItem, selectedStaffId)

    override fun getAdditionalServiceViewHolder(parent: ViewGroup, menuController: MenuController)
            = BlueberryAdditionalServiceViewHolder(parent.inflate(R.layout.item_booking_additional_service_blueberry), menuController)

    override fun getConfirmServiceViewHolder(parent: ViewGroup, menuController: MenuController)
            = BlueberryBookingConfirmServiceViewHolder(parent.inflate(R.layout.item_booking_confirm_service_blueberry), menuController)

    override fun getPaymentTypeViewHolder(parent: ViewGroup, menuController: MenuController)
            = BlueberryPaymentTypeViewHolder(parent.inflate(R.layout.item_payment_type_blueberry), menuController)

    /**
     * Unlike the holder factories, the category row is returned as a layout resource ID, so the
     * caller inflates it itself.
     */
    override fun getBookingCategoryLayoutRes(): Int = R.layout.item_booking_category_blueberry

}
