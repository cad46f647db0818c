/*
 * Runs the booking confirmation screen. It reads a calendar item and a staff id from the fragment
 * arguments, creates a BookingConfirmPresenter, and fills the service list, the staff header, the
 * cash and card buttons and the payment provider list. Taps on the payment buttons, the coupon
 * apply button, the confirm button and the payment panel go to the presenter. The presenter
 * answers through the BookingConfirmContract.View overrides, which refresh services, swap the
 * confirm button for a progress view, open a payment panel or show errors. The activity must
 * implement MenuController, because onAttach fetches it and onViewCreated needs it; subclasses
 * supply the layout, the payment panel and the look of a selected payment button.
 */
package com.ralvevex.app10152.fragment.booking.confirm

import android.app.Activity
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.LayoutRes
import android.support.design.widget.TextInputEditText
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.base.fragment.BaseFragment
import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app10152.model.booking.BookingConfirmResponse
import com.ralvevex.app10152.model.booking.CalendarItem
import com.ralvevex.app10152.model.settings.AppSettings
import com.ralvevex.app10152.model.shop.coupon.CouponModel
import com.ralvevex.app10152.recycler.adapter.booking.confirmservice.BookingConfirmServiceAdapter
import com.ralvevex.app10152.recycler.adapter.payment.BasePaymentTypeAdapter
import com.ralvevex.app10152.recycler.adapter.payment.BookingPaymentTypeAdapter
import com.ralvevex.app10152.util.CalendarHelper
import com.ralvevex.app10152.util.extension.android.castActivity
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.toast.showErrorToast
import com.ralvevex.app10152.view.coupon.BaseCouponView

import de.hdodenhof.circleimageview.CircleImageView

import timber.log.Timber

abstract class BaseBookingConfirmFragment : BaseFragment(), BookingConfirmContract.View {
    companion object {
        val TAG = BaseBookingConfirmFragment::class.java.simpleName!!
        const val EXTRA_CALENDAR_ITEM = "EXTRA_CALENDAR_ITEM"
        const val EXTRA_SELECTED_STAFF_ID = "EXTRA_SELECTED_STAFF_ID"
        /**
         * Marks that no particular staff member was chosen; fillViews compares the argument
         * against it to choose between the real staff header and the placeholder with the ANY
         * label.
         */
        private const val NO_SELECTED_STAFF_ID = -1
        /**
         * Child indices of confirmViewFlipper: index 0 shows the confirm button and index 1 shows
         * the progress view.
         */
        private const val VIEW_FLIPPER_DISPLAY_BUTTON = 0
        private const val VIEW_FLIPPER_DISPLAY_PROGRESS = 1
    }

    /**
     * Assigned only in onViewCreated; the click and provider listeners set up before that read it
     * at click time, so they see the initialized value.
     */
    protected lateinit var presenter: BookingConfirmContract.Presenter
    protected lateinit var menuController: MenuController
    protected lateinit var appSettings: AppSettings

    private lateinit var bookingConfirmServicesAdapter: BookingConfirmServiceAdapter
    private lateinit var bookingPaymentTypeAdapter: BasePaymentTypeAdapter
    private lateinit var calendarHelper: CalendarHelper
    private lateinit var panelFragment: BasePaymentPanelFragment

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val recyclerServices: RecyclerView by view(R.id.recycler_services)
    protected val recyclerPayments: RecyclerView by view(R.id.recycler_payment_types)
    protected val totalPrice: TextView by view(R.id.total_time_price)
    protected val staffImage: CircleImageView by view(R.id.staff_image)
    protected val staffName: TextView by view(R.id.staff_name)
    protected val comment: TextInputEditText by view(R.id.comment)
    protected val cashButton: Button by view(R.id.cash)
    protected val creditCardButton: Button by view(R.id.credit_card)
    protected val confirmViewFlipper: ViewFlipper by view(R.id.button_view_flipper)
    protected val confirmButton: Button by view(R.id.confirm_button_booking)
    protected val couponView: BaseCouponView by view(R.id.coupon_view)
    protected val paymentTypeContainer: LinearLayout by view(R.id.payment_type_container)

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        Timber.d("onAttach")
        // Fails here if the host activity is not a MenuController, which keeps later steps from
        // running without the menuController they depend on.
        menuController = activity.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Must be set before initPaymentRecycler and initViews, which both read payment settings
        // from it.
        appSettings = menuController.appConfigStorage().appSettings()
        calendarHelper = CalendarHelper(this)

        // The adapters must exist before initViews calls selectFirstItem and fillViews calls
        // setData, so these setup calls come first.
        initListeners()
        initServicesRecycler()
        initPaymentRecycler()

        // The !! means a fragment created without arguments throws here instead of showing an
        // empty screen.
        val calendarItem: CalendarItem = arguments!!.getParcelable(EXTRA_CALENDAR_ITEM)
        val staffId = arguments!!.getInt(EXTRA_SELECTED_STAFF_ID)

        // Created before initViews, because initViews immediately tells the presenter which
        // payment button is the default.
        presenter = BookingConfirmPresenter(this, menuController, calendarItem, staffId)
        initViews(calendarItem)
        fillViews(calendarItem, staffId)
    }

    abstract @LayoutRes fun getLayoutRes(): Int

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        calendarHelper.onRequestCalendarPermissionsResult(requestCode, grantResults)
    }

    @CallSuper
    open fun initViews(calendarItem: CalendarItem) {
        // Payment buttons are only offered when at least one service has a price
        val hasPrices = calendarItem.services.any { it.prices.isNotEmpty() }
        // A price-free booking hides both buttons even when a payment method is enabled; for
        // example, if every service has an empty prices list, hasPrices is false and both buttons
        // are hidden.
        cashButton.setVisible(appSettings.isCashPaymentAvailable() && hasPrices)
        creditCardButton.setVisible(appSettings.isCreditCardPaymentAvailable() && hasPrices)
        // Cash wins when both methods are enabled. The presenter is told the default as if the
        // user had clicked it, so its payment state matches the highlighted button from the start.
        if (appSettings.isCashPaymentAvailable()) {
            selectCashButton()
            presenter.onCashButtonClicked()
        } else if (appSettings.isCreditCardPaymentAvailable()) {
            selectCreditCardButton()
            presenter.onCreditCardButtonClicked()
        }

        // The provider list is expanded at start only when card is the sole method, for example
        // cash disabled and card enabled; in every other case it opens when the card button is
        // clicked.
        if (appSettings.isCreditCardPaymentAvailable()) {
            if (!appSettings.isCashPaymentAvailable()) {
                showPaymentTypes()
            }
        }

        // Preselects the first payment provider so one is always chosen, even before the user
        // touches the list.
        bookingPaymentTypeAdapter.selectFirstItem()
    }

    private fun initListeners() {
        // The fragment itself handles coupon button events, and onApplyButtonClicked receives the
        // entered code.
        couponView.setOnButtonsClickListener(this)

        cashButton.setOnClickListener {
            Timber.d("onCashButtonClicked")
            selectCashButton()
            presenter.onCashButtonClicked()
            hidePaymentTypes()
        }

        creditCardButton.setOnClickListener {
            Timber.d("onCreditCardButtonClicked")
            selectCreditCardButton()
            presenter.onCreditCardButtonClicked()
            showPaymentTypes()
        }

        confirmButton.setOnClickListener {
            Timber.d("onConfirmButtonClicked")
            // The comment and coupon code are read when the button is clicked, so they reflect
            // whatever the user last typed.
            val comment = comment.text.toString()
            val couponCode = couponView.getCouponCode()
            presenter.onConfirmButtonClicked(comment, couponCode)
        }
    }

    private fun showPaymentTypes() {
        // Visibility is turned on before scaling up to 1, so the grow animation can be seen.
        paymentTypeContainer.setVisible(true)
        paymentTypeContainer.animate().scaleX(1f).scaleY(1f).start()
    }

    private fun hidePaymentTypes() {
        // Visibility is turned off only in the end action, so the shrink animation plays out
        // before the container disappears.
        paymentTypeContainer.animate().scaleX(0f).scaleY(0f).withEndAction {
            paymentTypeContainer.setVisible(false)
        }.start()
    }

    private fun initServicesRecycler() {
        recyclerServices.setHasFixedSize(true)
        recyclerServices.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        bookingConfirmServicesAdapter = BookingConfirmServiceAdapter(menuController)
        recyclerServices.adapter = bookingConfirmServicesAdapter
    }

    @CallSuper
    protected open fun initPaymentRecycler() {
        recyclerPayments.setHasFixedSize(true)
        recyclerPayments.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // Every provider tap is forwarded to the presenter so the chosen provider stays in sync
        // with the list selection.
        bookingPaymentTypeAdapter = BookingPaymentTypeAdapter(menuController, {
            presenter.onPaymentTypeClicked(it)
        })
        bookingPaymentTypeAdapter.addAll(appSettings.getPaymentProviders())
        recyclerPayments.adapter = bookingPaymentTypeAdapter
    }

    @CallSuper
    protected open fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        bookingConfirmServicesAdapter.setData(calendarItem)
        // A chosen staff id shows the first entry of staffs; first() throws on an empty list, so a
        // real id requires at least one staff entry.
        if (selectedStaffId != NO_SELECTED_STAFF_ID) {
            menuController.getImageDownloader().downloadArtyGeekImage(calendarItem.staffs.first().image,
                    R.drawable.placeholder_user_image, staffImage)
            staffName.text = calendarItem.staffs.first().name
        } else {
            staffImage.setImageResource(R.drawable.placeholder_user_image)
            staffName.text = getString(R.string.ANY)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        toolbar.title = getString(R.string.CONFIRMATION)
    }

    /**
     * Keeps the navigation drawer closed on this screen.
     */
    override fun isDrawerEnabled() = false

    override fun getPresenter(): BasePresenter = presenter

    override fun onApplyButtonClicked(couponText: String) {
        // An empty code is rejected locally with an error toast, and no request reaches the
        // presenter.
        if (couponText.isEmpty()) {
            showErrorToast(context!!, R.string.ERROR_COUPON_CODE_IS_INVALID)
        } else {
            presenter.applyBookingCoupon(couponText)
        }
    }

    abstract fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment

    override fun onRequestBookingConfirmSuccess(response: BookingConfirmResponse) {
        // Brings the confirm button back before the calendar step, so the progress view does not
        // stay up during the permission prompt.
        confirmViewFlipper.displayedChild = VIEW_FLIPPER_DISPLAY_BUTTON
        // completeBooking runs only inside this callback, after the calendar permission and insert
        // flow; onRequestPermissionsResult forwards the permission result to calendarHelper so
        // this flow can continue.
        calendarHelper.requestPermissionAndInsertToAndroidCalendar(response.bookingConfirmInfo) {
            presenter.completeBooking(response.purchaseResponse)
        }
    }

    override fun onRequestBookingConfirmError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingConfirmError")
        showErrorToast(context!!, errorId, errorMsg)
        // Brings the confirm button back so the user can try again after the error.
        confirmViewFlipper.displayedChild = VIEW_FLIPPER_DISPLAY_BUTTON
    }

    override fun onRequestApplyCouponSuccess(couponModel: CouponModel) {
        couponView.onCouponVerifySuccess()
        // Once the code is verified, the presenter works out which services the coupon discounts;
        // updateServices is the view method that redraws the list with a new calendar item.
        presenter.findDiscountedServices(couponModel)
    }

    override fun onRequestApplyCouponError(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
        couponView.onCouponVerifyError()
    }

    override fun updateServices(calendarItem: CalendarItem) {
        bookingConfirmServicesAdapter.setData(calendarItem)
    }

    override fun showConfirmButtonProgress() {
        confirmViewFlipper.displayedChild = VIEW_FLIPPER_DISPLAY_PROGRESS
    }

    override fun showPaymentPanel(totalPrice: Double, deposit: Double) {
        // Each call replaces panelFragment, and onConfirmButtonClicked dismisses that field, so a
        // panel confirmation is only valid after this method has run.
        panelFragment = getPaymentPanelInstance(totalPrice, deposit)
        panelFragment.setOnConfirmButtonClickListener(this)
        panelFragment.show(fragmentManager, BasePaymentPanelFragment.TAG)
    }

    /**
     * Called back by the payment panel. isFull is passed to the presenter together with the same
     * comment and coupon code that the main confirm button sends.
     */
    override fun onConfirmButtonClicked(isFull: Boolean) {
        Timber.d("onConfirmButtonClicked, isFull = " + isFull)
        panelFragment.dismiss()
        val comment = comment.text.toString()
        val couponCode = couponView.getCouponCode()
        presenter.onPanelConfirmButtonClicked(comment, couponCode, isFull)
    }

    override fun showPaymentProviderError() {
        showErrorToast(context!!, R.string.PAYMENT_TYPE_LABEL)
    }

    /**
     * Subclasses decide how the cash and card buttons look when selected; both the defaults in
     * initViews and the click listeners call these.
     */
    abstract fun selectCashButton()
    abstract fun selectCreditCardButton()
}
