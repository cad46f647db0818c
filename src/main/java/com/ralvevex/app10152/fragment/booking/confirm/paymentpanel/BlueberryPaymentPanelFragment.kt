/*
 * Builds the concrete panel from two option buttons, total price and deposit, plus the inherited
 * confirm button. It takes its colors and currency from `menuController`. `newInstance` packs both
 * prices into the arguments that the base `onViewCreated` reads before it calls `initViews`.
 * Selection swaps styles between the two buttons. The chosen one gets a brand-color fill and white
 * text, and the other gets a bordered background and dark text.
 */
package com.ralvevex.app10152.fragment.booking.confirm.paymentpanel

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.Button

import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.colorizeButtons
import com.ralvevex.app10152.util.formatPrice
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.stylefactory.borderedButtonBg

class BlueberryPaymentPanelFragment : BasePaymentPanelFragment() {

    private val totalPriceView: Button by view(R.id.total_price)
    private val depositView: Button by view(R.id.deposit)

    companion object {
        // For example, `newInstance(120.0, 30.0)` stores 120.0 and 30.0 under the base class keys
        // for `onViewCreated` to read.
        fun newInstance(totalPrice: Double, deposit: Double) = 
                BlueberryPaymentPanelFragment().apply { 
                    arguments = Bundle().apply {
                        putDouble(EXTRA_TOTAL_PRICE, totalPrice)
                        putDouble(EXTRA_DEPOSIT, deposit)
                    }
                }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_booking_payment_panel_blueberry

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after super so the confirm button is already bound and wired before it is tinted
        // with the brand color.
        colorizeButtons(menuController.brandColor, confirmButton)
    }

    @SuppressLint("SetTextI18n")
    override fun initViews(totalPrice: Double, deposit: Double) {
        totalPriceView.text = getString(R.string.BOOKING_TOTAL_PRICE) + " " + formatPrice(menuController.currency, totalPrice)
        totalPriceView.setOnClickListener { onTotalPriceClicked() }
        // Only an exact 0.0 deposit hides the button. For example, `newInstance(120.0, 0.0)` shows
        // just the total option, though the deposit text is still set.
        depositView.setVisible(deposit != 0.0)
        depositView.text = getString(R.string.BOOKING_DEPOSIT) + " " + formatPrice(menuController.currency, deposit)
        depositView.setOnClickListener { onDepositClicked() }
    }

    /**
     * Mirrors `selectDeposit` with the roles swapped, so each call restyles both buttons.
     */
    override fun selectTotalPrice() {
        val brandColor = menuController.brandColor
        colorizeButtons(brandColor, totalPriceView)
        totalPriceView.setTextColor(Color.WHITE)
        depositView.background = borderedButtonBg(depositView.resources, brandColor)
        depositView.setTextColor(ContextCompat.getColor(depositView.context!!, R.color.text_dark_blue_grey))
    }

    override fun selectDeposit() {
        val brandColor = menuController.brandColor
        colorizeButtons(brandColor, depositView)
        depositView.setTextColor(Color.WHITE)
        totalPriceView.background = borderedButtonBg(totalPriceView.resources, brandColor)
        totalPriceView.setTextColor(ContextCompat.getColor(totalPriceView.context!!, R.color.text_dark_blue_grey))
    }
}
