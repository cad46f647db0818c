/*
 * Declares the booking flow's factory contract. A concrete template subclass must supply the
 * category, services, calendar and confirmation fragments and three kinds of view holder. Each
 * fragment factory takes progressively more input: nothing, then a category id, then a service id
 * with extra service ids, then a calendar item with a staff id. Callers depend only on the Base*
 * return types.
 */
package com.ralvevex.app10152.model.template.abstracttemplate

import android.support.annotation.LayoutRes
import android.view.ViewGroup
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.booking.calendar.fragment.BaseBookingCalendarFragment
import com.ralvevex.app10152.fragment.booking.category.BaseBookingCategoryFragment
import com.ralvevex.app10152.fragment.booking.confirm.BaseBookingConfirmFragment
import com.ralvevex.app10152.fragment.booking.services.BaseBookingServicesFragment
import com.ralvevex.app10152.model.booking.CalendarItem
import com.ralvevex.app10152.recycler.holder.booking.confirmservice.BaseBookingConfirmServiceViewHolder
import com.ralvevex.app10152.recycler.holder.booking.service.additionalservice.BaseAdditionalServiceViewHolder
import com.ralvevex.app10152.recycler.holder.payment.BasePaymentTypeViewHolder

abstract class AbstractBookingTemplate {

    /**
     * The annotation lets lint check that an override returns a layout resource ID, not an
     * arbitrary Int.
     */
    @LayoutRes
    abstract fun getBookingCategoryLayoutRes() : Int

    abstract fun createCategoryFragment() : BaseBookingCategoryFragment

    abstract fun createServicesFragment(categoryId: Int) : BaseBookingServicesFragment

    /**
     * additionalServiceIds is a plain List, so an empty list is a valid call and overrides must
     * handle it.
     */
    abstract fun createCalendarFragment(serviceId: Int, additionalServiceIds: List<Int>) : BaseBookingCalendarFragment

    /**
     * The staff id is passed separately from the CalendarItem, not read from it.
     */
    abstract fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int) : BaseBookingConfirmFragment

    /**
     * All three holder factories take the parent ViewGroup and a MenuController and return a
     * template-specific subclass of the named base holder.
     */
    abstract fun getAdditionalServiceViewHolder(parent: ViewGroup, menuController: MenuController) : BaseAdditionalServiceViewHolder

    abstract fun getConfirmServiceViewHolder(parent: ViewGroup, menuController: MenuController) : BaseBookingConfirmServiceViewHolder

    abstract fun getPaymentTypeViewHolder(parent: ViewGroup, menuController: MenuController) : BasePaymentTypeViewHolder
}
