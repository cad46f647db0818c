/*
 * Adapts the shared booking confirmation screen to the substance theme by overriding the base
 * fragment's setup hooks. After the base view setup, onViewCreated styles the themed toolbar, and
 * initViews paints the confirm button and the coupon apply button with the menu's brand gradient.
 * fillViews and updateServices both let the base class run first and then replace the total label
 * with the presenter's substance-formatted total. The two payment-method select methods swap
 * styles so the chosen button gets a filled gradient with white text and the other gets a
 * stroke-only background with dark text.
 */
package com.ralvevex.app10152.fragment.booking.confirm

import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import com.ralvevex.app10152.R
import com.ralvevex.app10152.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app10152.fragment.booking.confirm.paymentpanel.SubstancePaymentPanelFragment
import com.ralvevex.app10152.model.booking.CalendarItem
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.initSubstanceToolbar
import com.ralvevex.app10152.util.stylefactory.substanceButtonBg
import com.ralvevex.app10152.util.stylefactory.substanceButtonStrokeBg
import com.ralvevex.app10152.view.coupon.SubstanceCouponView
import com.ralvevex.app10152.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceBookingConfirmFragment : BaseBookingConfirmFragment() {

    override fun getLayoutRes(): Int = R.layout.fragment_booking_confirm_substance

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    /**
     * The payment panel for this theme receives the booking's total price and deposit as given by
     * the caller.
     */
    override fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment = SubstancePaymentPanelFragment.newInstance(totalPrice, deposit)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Runs after the base onViewCreated, so the base setup is done before the themed toolbar
        // is configured.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun initViews(calendarItem: CalendarItem) {
        super.initViews(calendarItem)
        val brandGradient = menuController.brandGradient
        // The brand gradient comes from the menu controller, so the button matches the current
        // brand colours rather than a fixed resource colour.
        confirmButton.background = substanceButtonBg(resources, brandGradient)
        (couponView as SubstanceCouponView).setApplyButtonColors(brandGradient)
    }

    override fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        super.fillViews(calendarItem, selectedStaffId)
        // Set after the base fillViews so it overwrites whatever total text the base class wrote.
        totalPrice.text = presenter.getSubstanceTotalPrice()
    }

    override fun selectCashButton() {
        val brandGradient = menuController.brandGradient
        // The card button gets the stroke-only, dark-text style and the cash button the filled,
        // white-text style, so only cash reads as selected.
        creditCardButton.run {
            background = substanceButtonStrokeBg(resources, brandGradient)
            setTextColor(ContextCompat.getColor(context, R.color.text_dark_blue_grey))
        }
        cashButton.run {
            background = substanceButtonBg(resources, brandGradient)
            setTextColor(Color.WHITE)
        }
    }

    override fun selectCreditCardButton() {
        val brandGradient = menuController.brandGradient
        // Mirror of selectCashButton: the card button is filled and white-text, while cash falls
        // back to the outline style.
        creditCardButton.run {
            background = substanceButtonBg(resources, brandGradient)
            setTextColor(Color.WHITE)
        }
        cashButton.run {
            background = substanceButtonStrokeBg(resources, brandGradient)
            setTextColor(ContextCompat.getColor(context, R.color.text_dark_blue_grey))
        }
    }

    override fun updateServices(calendarItem: CalendarItem) {
        super.updateServices(calendarItem)
        // Same override as in fillViews, so the total stays in the substance format after the
        // service list changes.
        totalPrice.text = presenter.getSubstanceTotalPrice()
    }

    companion object {

        val TAG: String = "SubstanceBookingConfirmFragment"

        fun newInstance(calendarItem: CalendarItem, selectedStaffId: Int): SubstanceBookingConfirmFragment {
            return SubstanceBookingConfirmFragment().apply {
                // The calendar item and staff id are stored as fragment arguments, which the
                // framework keeps when it recreates the fragment.
                arguments = Bundle().apply {
                    putParcelable("EXTRA_CALENDAR_ITEM", calendarItem)
                    putInt("EXTRA_SELECTED_STAFF_ID", selectedStaffId)
                }
            }
        }
    }

}
