/*
 * A booking confirmation screen variant built on the base confirm fragment. It colors the toolbar,
 * status bar, confirm button, payment-type buttons and coupon apply button with the menu
 * controller's brand color. It shows the presenter's total price only when the app config lists
 * currencies. It also supplies its own layout and payment panel.
 */
package com.ralvevex.app10152.fragment.booking.confirm

import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app10152.fragment.booking.confirm.paymentpanel.BlueberryPaymentPanelFragment
import com.ralvevex.app10152.model.booking.CalendarItem
import com.ralvevex.app10152.util.colorizeButtons
import com.ralvevex.app10152.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app10152.util.extension.isEmptyOrNullCollection
import com.ralvevex.app10152.util.extension.android.colorizeDrawable
import com.ralvevex.app10152.util.extension.android.isVisible
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.stylefactory.borderedButtonBg
import com.ralvevex.app10152.view.coupon.BlueberryCouponView
import timber.log.Timber

class BlueberryBookingConfirmFragment : BaseBookingConfirmFragment() {

    private val statusBar: View by view(R.id.statusbar_space_view)
    private val totalTimePriceIcon: ImageView by view(R.id.total_time_price_icon)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Runs after super so the base fragment's setup is done before the toolbar and status-bar
        // spacer are restyled to the brand color.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun initViews(calendarItem: CalendarItem) {
        super.initViews(calendarItem)
        val brandColor = menuController.brandColor
        colorizeButtons(brandColor, confirmButton)
        // `context!!` throws if the fragment is not attached, so this must only run while it is
        // attached.
        totalTimePriceIcon.drawable.colorizeDrawable(ContextCompat.getColor(context!!, R.color.text_dark_blue_grey))
        (couponView as BlueberryCouponView).apply { setApplyButtonColor(brandColor) }
    }

    override fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        super.fillViews(calendarItem, selectedStaffId)
        // The total is refreshed after the base class has filled the views, so the price matches
        // the newly shown data.
        updateTotalPriceView()
    }

    /**
     * The chosen option gets a solid brand fill with white text, and the other gets a bordered
     * brand background with dark text. selectCreditCardButton mirrors this, so only one button
     * ever looks selected.
     */
    override fun selectCashButton() {
        val brandColor = menuController.brandColor
        colorizeButtons(brandColor, cashButton)
        cashButton.setTextColor(Color.WHITE)
        creditCardButton.apply {
            background = resources.borderedButtonBg(brandColor)
            setTextColor(ContextCompat.getColor(context!!, R.color.text_dark_blue_grey))
        }
    }

    override fun selectCreditCardButton() {
        val brandColor = menuController.brandColor
        colorizeButtons(brandColor, creditCardButton)
        creditCardButton.setTextColor(Color.WHITE)
        cashButton.apply {
            background = resources.borderedButtonBg(brandColor)
            setTextColor(ContextCompat.getColor(context!!, R.color.text_dark_blue_grey))
        }
    }

    override fun updateServices(calendarItem: CalendarItem) {
        super.updateServices(calendarItem)
        // Services can change after a coupon is applied, so the total is recomputed each time they
        // are updated.
        updateTotalPriceView()
    }

    /**
     * A null or empty currency list hides the total and leaves its old text in place. Otherwise
     * the view shows the presenter's formatted total.
     */
    private fun updateTotalPriceView() {
        totalPrice.apply {
            isVisible = !menuController.appConfigStorage().availableCurrencies().isEmptyOrNullCollection()
            // This reads back the visibility just set, so the presenter is asked for a price only
            // when the view is shown.
            if (isVisible) {
                text = presenter.getBlueberryTotalPrice()
            }
        }
    }

    /**
     * The total and deposit are passed straight to the Blueberry payment panel.
     */
    override fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment {
        return BlueberryPaymentPanelFragment.newInstance(totalPrice, deposit)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_booking_confirm_blueberry
    }

    companion object {
        val TAG: String = "BlueberryBookingConfirmFragment"

        /**
         * The arguments travel in the fragment Bundle, so they survive recreation. The keys must
         * match wherever the arguments are read back.
         */
        fun newInstance(calendarItem: CalendarItem, selectedStaffId: Int): BlueberryBookingConfirmFragment {
            return BlueberryBookingConfirmFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("EXTRA_CALENDAR_ITEM", calendarItem)
                    putInt("EXTRA_SELECTED_STAFF_ID", selectedStaffId)
                }
            }
        }
    }
}
