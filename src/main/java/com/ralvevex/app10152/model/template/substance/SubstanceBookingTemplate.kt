/*
 * Supplies the Substance look for each booking step: fragment factories for category, services,
 * calendar and confirmation, plus row view holders and a category row layout. The factory
 * arguments narrow step by step, from a category id to a service with extra service ids, then to a
 * chosen calendar item and staff id. Each of the three view holder factories inflates a
 * Substance-specific layout into the given parent and hands on the same MenuController.
 */
package com.ralvevex.app10152.model.template.substance

import android.view.ViewGroup

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.booking.calendar.fragment.SubstanceBookingCalendarFragment
import com.ralvevex.app10152.fragment.booking.category.SubstanceBookingCategoryFragment
import com.ralvevex.app10152.fragment.booking.confirm.SubstanceBookingConfirmFragment
import com.ralvevex.app10152.fragment.booking.services.SubstanceBookingServicesFragment
import com.ralvevex.app10152.model.booking.CalendarItem
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app10152.recycler.holder.booking.confirmservice.SubstanceBookingConfirmServiceViewHolder
import com.ralvevex.app10152.recycler.holder.booking.service.additionalservice.SubstanceAdditionalServiceViewHolder
import com.ralvevex.app10152.recycler.holder.payment.SubstancePaymentTypeViewHolder
import com.ralvevex.app10152.util.extension.android.inflate

class SubstanceBookingTemplate : AbstractBookingTemplate() {

    override fun createCategoryFragment(): SubstanceBookingCategoryFragment {
        return SubstanceBookingCategoryFragment.newInstance()
    }

    override fun createServicesFragment(categoryId: Int): SubstanceBookingServicesFragment {
        return SubstanceBookingServicesFragment.newInstance(categoryId)
    }

    /**
     * The list is forwarded as given, so an empty list reaches the fragment unchanged.
     */
    override fun createCalendarFragment(serviceId: Int, additionalServiceIds: List<Int>): SubstanceBookingCalendarFragment {
        return SubstanceBookingCalendarFragment.newInstance(serviceId, additionalServiceIds)
    }

    /**
     * Pairs the picked calendar item with the staff id so the confirm screen receives both.
     */
    override fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int): SubstanceBookingConfirmFragment {
        return SubstanceBookingConfirmFragment.newInstance(calendarItem, selectedStaffId)
    }

    /**
     * Builds a new holder around a newly inflated row on every call.
     */
    override fun getAdditionalServiceViewHolder(parent: ViewGroup, menuController: MenuController): SubstanceAdditionalServiceViewHolder {
        return SubstanceAdditionalServiceViewHolder(parent.inflate(R.layout.item_booking_additional_service_substance), menuController)
    }

    override fun getConfirmServiceViewHolder(parent: ViewGroup, menuController: MenuController): SubstanceBookingConfirmServiceViewHolder {
        return SubstanceBookingConfirmServiceViewHolder(parent.inflate(R.layout.item_booking_confirm_service_substance), menuController)
    }

    override fun getPaymentTypeViewHolder(parent: ViewGroup, menuController: MenuController): SubstancePaymentTypeViewHolder {
        return SubstancePaymentTypeViewHolder(parent.inflate(R.layout.item_payment_type_substance), menuController)
    }

    /**
     * Unlike the holder factories, this returns only a layout id and leaves inflation and binding
     * to the caller.
     */
    override fun getBookingCategoryLayoutRes(): Int {
        return R.layout.item_booking_category_substance
    }
}
