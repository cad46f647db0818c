/*
 * Contract between the booking confirmation screen and its presenter. The presenter takes user
 * actions such as confirm, payment type, coupon and panel confirm. It reports back through paired
 * View callbacks: success or error for the booking and for the coupon, a payment panel with total
 * and deposit, a provider error, or updated services. The presenter also formats the total prices
 * the view shows.
 */
package com.ralvevex.app10152.fragment.booking.confirm

import android.app.Activity
import android.support.annotation.StringRes
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app10152.model.booking.BookingConfirmResponse
import com.ralvevex.app10152.model.booking.CalendarItem
import com.ralvevex.app10152.model.shop.coupon.CouponModel
import com.ralvevex.app10152.model.shop.purchase.PurchaseResponse
import com.ralvevex.app10152.view.coupon.BaseCouponView

interface BookingConfirmContract {

    /**
     * The View also receives coupon button clicks and payment-panel confirm clicks through these
     * inherited listeners, so one object handles both.
     */
    interface View : OnDrawerOptionEnabled, BaseCouponView.OnButtonsClickListener, BasePaymentPanelFragment.OnConfirmButtonClickListener {

        fun showConfirmButtonProgress()

        fun onRequestBookingConfirmSuccess(response: BookingConfirmResponse)
        /**
         * Either a string resource id or a raw message may be given; both are nullable.
         */
        fun onRequestBookingConfirmError(@StringRes errorId: Int?, errorMsg: String?)
        fun showPaymentPanel(totalPrice: Double, deposit: Double)
        fun showPaymentProviderError()

        fun onRequestApplyCouponSuccess(couponModel: CouponModel)
        fun onRequestApplyCouponError(@StringRes errorId: Int?, errorMsg: String?)
        fun updateServices(calendarItem: CalendarItem)
    }

    abstract class Presenter : BasePresenter() {
        /**
         * The purchase response is nullable.
         */
        abstract fun completeBooking(purchaseResponse: PurchaseResponse?)
        abstract fun onConfirmButtonClicked(comment: String, coupon: String)
        /**
         * Unlike onConfirmButtonClicked, this also carries an isFull flag from the payment panel.
         */
        abstract fun onPanelConfirmButtonClicked(comment: String, coupon: String, isFull: Boolean)
        abstract fun onPaymentTypeClicked(paymentProvider: Int)
        abstract fun onCreditCardButtonClicked()
        abstract fun onCashButtonClicked()
        /**
         * Needs a live Activity and the MenuController, so it must be called while the screen is
         * attached.
         */
        abstract fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse)
        abstract fun applyBookingCoupon(couponText: String)
        abstract fun findDiscountedServices(couponModel: CouponModel)
        /**
         * Both return display-ready strings. The Blueberry fragment uses getBlueberryTotalPrice
         * for its total view.
         */
        abstract fun getSubstanceTotalPrice(): String
        abstract fun getBlueberryTotalPrice(): String
    }
}
