/*
 * Final screen after a web payment. The fromShop flag given to newInstance stays in the arguments
 * and, on click, picks which PaymentCompletionHelper path runs. It uses a plain BasePresenter,
 * turns the drawer off and colours its only button with the brand colour.
 */
package com.ralvevex.app10152.fragment.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.activity.menu.PaymentCompletionHelper
import com.ralvevex.app10152.base.fragment.BaseFragment
import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app10152.util.colorizeButtons
import com.ralvevex.app10152.util.extension.android.view

/**
 * Tells that the payment went through; its button completes the purchase (emptying the cart) or
 * the booking and goes home.
 */
class WebPaymentApprovedFragment : BaseFragment(), OnDrawerOptionEnabled {

    companion object {
        val TAG: String = WebPaymentApprovedFragment::class.java.simpleName

        /**
         * Same key text as in WebPaymentFragment, but a separate constant. The value arrives
         * through goWebPaymentApproved.
         */
        private const val FROM_SHOP_EXTRA = "FROM_SHOP_EXTRA"

        @JvmStatic
        fun newInstance(fromShop: Boolean) = WebPaymentApprovedFragment().apply {
            arguments = Bundle().apply { putBoolean(FROM_SHOP_EXTRA, fromShop) }
        }
    }

    private val doneButton by view<Button>(R.id.done_btn)
    private val presenter = BasePresenter()

    override fun getPresenter(): BasePresenter = presenter

    override fun isDrawerEnabled(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_web_payment_approved, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host activity must implement MenuController, otherwise this cast throws
        // ClassCastException.
        val menuController = activity as MenuController
        colorizeButtons(menuController.brandColor, doneButton)
        doneButton.setOnClickListener {
            // Only an explicit true takes the purchase path. Missing arguments or key fall to the
            // booking path.
            if (arguments?.getBoolean(FROM_SHOP_EXTRA) == true) {
                PaymentCompletionHelper.onPurchaseCompleted(menuController)
            } else {
                PaymentCompletionHelper.onBookingCompleted(menuController)
            }
        }
    }
}
