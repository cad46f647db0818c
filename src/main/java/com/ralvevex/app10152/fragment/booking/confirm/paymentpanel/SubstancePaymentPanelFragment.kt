/*
 * Payment panel with two choice buttons, total price and deposit, beside the base class's confirm
 * button, all coloured from the menu controller's brand gradient. newInstance stores both amounts
 * in the arguments, initViews receives them to fill the buttons and route clicks to the base
 * handlers, and selectTotalPrice or selectDeposit restyle the pair.
 */
package com.ralvevex.app10152.fragment.booking.confirm.paymentpanel

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.Button

import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.formatPrice
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.stylefactory.substanceButtonBg
import com.ralvevex.app10152.util.stylefactory.substanceButtonStrokeBg

/**
 * Gradient-styled payment panel (Substance and Violet): the chosen option is filled with the brand
 * gradient, the other one only outlined.
 */
class SubstancePaymentPanelFragment : BasePaymentPanelFragment() {

    private val totalPriceView: Button by view(R.id.total_price)
    private val depositView: Button by view(R.id.deposit)

    companion object {
        // Amounts go under the base class's EXTRA keys.
        fun newInstance(totalPrice: Double, deposit: Double) =
                SubstancePaymentPanelFragment().apply {
                    arguments = Bundle().apply {
                        putDouble(EXTRA_TOTAL_PRICE, totalPrice)
                        putDouble(EXTRA_DEPOSIT, deposit)
                    }
                }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_booking_payment_panel_substance

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The confirm button stays filled whichever option is picked.
        confirmButton.background = substanceButtonBg(resources, menuController.brandGradient)
    }

    @SuppressLint("SetTextI18n")
    override fun initViews(totalPrice: Double, deposit: Double) {
        // Label, a space and the price formatted in the menu currency, joined by concatenation.
        totalPriceView.text = getString(R.string.BOOKING_TOTAL_PRICE) + " " + formatPrice(menuController.currency, totalPrice)
        totalPriceView.setOnClickListener { onTotalPriceClicked() }
        // Hidden only when the deposit is exactly 0.0. Its text and listener are still set.
        depositView.setVisible(deposit != 0.0)
        depositView.text = getString(R.string.BOOKING_DEPOSIT) + " " + formatPrice(menuController.currency, deposit)
        depositView.setOnClickListener { onDepositClicked() }
    }

    override fun selectTotalPrice() {
        selectButton(totalPriceView, depositView)
    }

    override fun selectDeposit() {
        selectButton(depositView, totalPriceView)
    }

    /**
     * Fills the chosen button with white text and outlines the other with dark blue-grey text.
     * Swapping the arguments swaps the look.
     */
    private fun selectButton(selected: Button, other: Button) {
        val brandGradient = menuController.brandGradient
        selected.background = substanceButtonBg(resources, brandGradient)
        selected.setTextColor(Color.WHITE)
        other.background = substanceButtonStrokeBg(resources, brandGradient)
        other.setTextColor(ContextCompat.getColor(other.context, R.color.text_dark_blue_grey))
    }
}
