/*
 * Drives the booking confirmation screen: the view's click handlers record a payment type and
 * provider, and the confirm flow turns the current calendarItem into a BookingConfirmRequestModel
 * sent through requestManager, with results passed back to the view. Coupons take two steps:
 * applyBookingCoupon asks the server to validate the code, then findDiscountedServices rewrites
 * calendarItem with discounted prices, so every later total uses them. Totals and deposits are
 * summed in the menu's current currency. completeBooking either starts an external payment (web
 * redirect or AliPay) or finishes the booking directly.
 */
package com.ralvevex.app10152.fragment.booking.confirm

import android.app.Activity
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.activity.menu.PaymentCompletionHelper
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.fragment.shop.alipay.AliPayPaymentContract
import com.ralvevex.app10152.fragment.shop.alipay.AliPayPaymentPresenter
import com.ralvevex.app10152.model.booking.AppointmentType
import com.ralvevex.app10152.model.booking.BookingConfirmResponse
import com.ralvevex.app10152.model.booking.BookingService
import com.ralvevex.app10152.model.booking.CalendarItem
import com.ralvevex.app10152.model.booking.payment.BookingPaymentInfo
import com.ralvevex.app10152.model.booking.payment.PaymentType
import com.ralvevex.app10152.model.booking.requestmodel.BookingConfirmModel
import com.ralvevex.app10152.model.booking.requestmodel.BookingConfirmRequestModel
import com.ralvevex.app10152.model.shop.coupon.CouponModel
import com.ralvevex.app10152.model.shop.productdetails.price.Price
import com.ralvevex.app10152.model.shop.purchase.PaymentProviderType
import com.ralvevex.app10152.model.shop.purchase.PurchaseResponse
import com.ralvevex.app10152.util.formatPrice
import com.ralvevex.app10152.util.getBookingServiceDuration
import com.ralvevex.app10152.util.toast.showErrorToast
import timber.log.Timber

class BookingConfirmPresenter(
    private val view: BookingConfirmContract.View
    , private val menuController: MenuController
    , private var calendarItem: CalendarItem
    , private val selectedStaffId: Int
) : BookingConfirmContract.Presenter() {

    companion object {
        /**
         * Marker for "no staff chosen", compared with selectedStaffId when building request
         * entries.
         */
        private const val NO_SELECTED_STAFF_ID = -1
        /**
         * Fallback amount for a service whose prices or deposits have no entry in the current
         * currency.
         */
        private const val DEFAULT_PRICE_VALUE = 0.0
    }

    private val requestManager = menuController.requestManager

    /**
     * -1 means no provider has been picked yet; the credit-card branch of onConfirmButtonClicked
     * rejects any value below zero.
     */
    private var paymentProvider = -1
    /**
     * Set only by the cash and credit-card click handlers, so one of them must run before
     * onConfirmButtonClicked or confirmBooking reads it, otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var paymentType: PaymentType

    override fun onCashButtonClicked() {
        paymentType = PaymentType.CASH
    }

    override fun onCreditCardButtonClicked() {
        paymentType = PaymentType.CREDIT_CARD
    }

    override fun onPaymentTypeClicked(paymentProvider: Int) {
        this.paymentProvider = paymentProvider
    }

    /**
     * Cash is sent at once as a full payment. Card first needs a provider and then shows a panel
     * with the total and deposit, whose own confirm returns through onPanelConfirmButtonClicked
     * with the user's full-or-deposit choice.
     */
    override fun onConfirmButtonClicked(comment: String, coupon: String) {
        when (paymentType) {
            PaymentType.CASH -> {
                view.showConfirmButtonProgress()
                confirmBooking(comment, couponString(coupon), true)
            }
            PaymentType.CREDIT_CARD -> {
                if (paymentProvider < 0) {
                    view.showPaymentProviderError()
                    return
                }
                view.showPaymentPanel(calculateTotalPrice(), calculateDeposit())
            }
        }
    }

    override fun onPanelConfirmButtonClicked(comment: String, coupon: String, isFull: Boolean) {
        view.showConfirmButtonProgress()
        confirmBooking(comment, couponString(coupon), isFull)
    }

    /**
     * An empty coupon field is sent as null instead of an empty string.
     */
    private fun couponString(coupon: String): String? = if (coupon.isEmpty()) null else coupon

    private fun confirmBooking(comment: String, coupon: String?, isFullPayment: Boolean) {
        Timber.d("confirmBooking")
        // The group or individual type comes from the first service only, and first() throws
        // NoSuchElementException if services is empty.
        val isGroup = calendarItem.services.first().isGroupAppointment()
        // Entries pair each service by index with staffs[index] and times[index], so both lists
        // must be at least as long as services. With selectedStaffId -1 and exactly one staff, the
        // staff id is null; otherwise, for example with selectedStaffId 5, entry 0 gets
        // staffs[0].id.
        val createModel = BookingConfirmRequestModel(
                type = if (isGroup) AppointmentType.Group else AppointmentType.Individual
                , commentString = comment
                , couponString = coupon
                , payment = BookingPaymentInfo(paymentType
                    , menuController.currency.id
                , isFullPayment
                , paymentProvider)
                , entries = calendarItem.services.mapIndexed { index, service ->
                    BookingConfirmModel(service.id
                            , if (selectedStaffId == NO_SELECTED_STAFF_ID && calendarItem.staffs.size == 1)
                                null else calendarItem.staffs[index].id
                            , calendarItem.times[index]
                    )
                }
        )
        // The subscription is registered through addSubscription, and success or failure is only
        // forwarded to the view.
        addSubscription(requestManager.confirmBooking(createModel
                , object : ResponseSubscriber<BookingConfirmResponse>() {
            override fun onSuccess(response: BookingConfirmResponse) {
                Timber.d("confirmBooking, onSuccess")
                view.onRequestBookingConfirmSuccess(response)
            }

            override fun onError(exception: RetrofitException?, errorId: Int?, message: String?) {
                Timber.e("confirmBooking, onError")
                view.onRequestBookingConfirmError(errorId, message)
            }
        }))
    }

    /**
     * Sends the code with the ids of all booked services; prices change only when the view later
     * calls findDiscountedServices.
     */
    override fun applyBookingCoupon(couponText: String) {
        addSubscription(requestManager.applyBookingCoupon(couponText
                , calendarItem.services.map { it.id }
                , object : ResponseSubscriber<CouponModel>() {
            override fun onSuccess(response: CouponModel) {
                Timber.d("applyBookingCoupon, onSuccess")
                view.onRequestApplyCouponSuccess(response)
            }

            override fun onError(exception: RetrofitException, errorId: Int?, message: String?) {
                Timber.e("applyBookingCoupon, onError")
                view.onRequestApplyCouponError(errorId, message)
            }
        }))
    }

    /**
     * Redirect-based providers open the web payment screen on response.redirectUrl, while AliPay
     * uses response.parameters instead.
     */
    override fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse) {
        when (response.paymentProviderType) {
            PaymentProviderType.CREDIT_GUARD, PaymentProviderType.PAY_PAL
            , PaymentProviderType.NONE, PaymentProviderType.VISA
            , PaymentProviderType.LIQ_PAY -> {
                menuController.navigationController.goWebPayment(response.redirectUrl, false)
            }

            PaymentProviderType.ALI_PAY -> runAliPayPayment(activity, response)
        }
    }

    /**
     * Adapts AliPay callbacks to this screen: success navigates to the approved-payment screen and
     * failure shows a generic error toast.
     */
    private fun runAliPayPayment(activity: Activity, purchaseResponse: PurchaseResponse) {
        Timber.d(": onAlipayPayment")
        val aliPayPaymentView = object : AliPayPaymentContract.View {

            override fun onAlipayPaymentSuccess() {
                Timber.d(": onAlipayPaymentSuccess ")
                menuController.navigationController.goWebPaymentApproved(false)
            }

            override fun onAlipayPaymentError(message: String) {
                Timber.d(": onAlipayPaymentError %s", message)
                showErrorToast(activity, R.string.ERROR)
            }

            override fun getContext(): Activity = activity
        }
        AliPayPaymentPresenter(aliPayPaymentView).runPayment(activity, purchaseResponse.parameters)
    }

    /**
     * Skips services with no prices and takes each remaining service's first price in the current
     * currency, adding 0.0 if none matches. Example: [10 USD] and [20 USD, 80 ILS] in USD gives
     * 30.0.
     */
    private fun calculateTotalPrice() = calendarItem.services
            .filter { it.prices.isNotEmpty() }
            .map { service -> service.prices.firstOrNull {
                it.currencyId == menuController.currentCurrency().id }?.value ?: DEFAULT_PRICE_VALUE
            }
            .fold(0.0, { total, next -> total + next })

    /**
     * Same summing rule as calculateTotalPrice, applied to deposits.
     */
    private fun calculateDeposit() = calendarItem.services
                .filter { it.deposits.isNotEmpty() }
                .map { service -> service.deposits.firstOrNull { deposit ->
                        deposit.currencyId == menuController.currentCurrency().id }?.value
                        ?: DEFAULT_PRICE_VALUE
                    }
                .fold(0.0, { total, next -> total + next })

    /**
     * calendarItem is replaced by a copy, so later calls to calculateTotalPrice, calculateDeposit
     * and confirmBooking see the discounted services.
     */
    override fun findDiscountedServices(couponModel: CouponModel) {
        calendarItem = calendarItem.copy(services = calendarItem.services.map {
                bookingService -> fetchServiceDiscount(bookingService, couponModel)
            })
        view.updateServices(calendarItem)
    }

    private fun fetchServiceDiscount(bookingService: BookingService, couponModel: CouponModel): BookingService {
        var service = bookingService
        // Only services listed in the coupon's applicantIds change; the others are returned as
        // they are.
        if (couponModel.applicantIds.contains(service.id)) {
            // A percent discount takes precedence over a fixed-value discount
            val discountedPrices =
                    couponModel.percentDiscountAmount?.toInt()?.let {
                        // toInt() truncates the percentage, so 12.5 becomes 12. The fixed-value
                        // branch runs only when percentDiscountAmount is null.
                        fetchServiceDiscountByPercent(service, couponModel) }
                            ?: fetchServiceDiscountByPriceValue(service, couponModel)
            // The discounted prices replace prices, and the original ones are kept in oldPrices.
            service = service.copy(prices = discountedPrices, oldPrices = service.prices)
        }
        return service
    }

    private fun fetchServiceDiscountByPercent(bookingService: BookingService
                                                     , couponModel: CouponModel): List<Price> {
        return bookingService.prices.map {
            // Example: value 50.0 at 20 percent gives 50.0 - 0.5 * 20 = 40.0.
            Price(it.value - (it.value / 100) * (couponModel.percentDiscountAmount?.toInt() ?: 0)
                    , it.currencyId)
        }
    }

    private fun fetchServiceDiscountByPriceValue(bookingService: BookingService
                                                        , couponModel: CouponModel): List<Price> {
        return bookingService.prices.map {
            // Subtracts the coupon discount in the same currency, so 50.0 minus 15.0 gives 35.0.
            // first() throws NoSuchElementException if the coupon has no discount in that
            // currency.
            Price(it.value - couponModel.discounts.first { discount -> discount.currencyId == it.currencyId }.value
                    , it.currencyId)
        }
    }

    /**
     * Adds up all service durations and shows them beside the total price as "duration / price".
     */
    override fun getBlueberryTotalPrice(): String {
        val servicesPrice = calculateTotalPrice()
        val servicesDuration = calendarItem.services.map { it.duration }.fold(0, { total, next -> total + next })
        return "${getBookingServiceDuration(menuController.activity, servicesDuration)} / ${formatPrice(menuController.currentCurrency(), servicesPrice)}"
    }

    override fun getSubstanceTotalPrice(): String {
        return formatPrice(menuController.currentCurrency(), calculateTotalPrice())
    }

    /**
     * A non-empty redirectUrl or non-empty parameters start a payment through runPayment with the
     * menu's activity; a null response, or one with neither, completes the booking directly.
     */
    override fun completeBooking(purchaseResponse: PurchaseResponse?) {
        if (purchaseResponse != null && !purchaseResponse.redirectUrl.isNullOrEmpty()
                || (purchaseResponse != null && !purchaseResponse.parameters.isNullOrEmpty())) {
            runPayment(menuController.activity, menuController, purchaseResponse)
        } else {
            PaymentCompletionHelper.onBookingCompleted(menuController)
        }
    }

}
