/*
 * Adapts the booking confirmation screen to the violet theme and adds a discount section with a
 * subtotal, a list of discounted services and a total. onViewCreated styles the toolbar and status
 * bar and must run before updateServices, because it creates the discount adapter that
 * updateServices fills. fillViews shows the total only when the app config lists currencies.
 * updateServices does not call the base version; instead it reveals the discount container, copies
 * the current total text into the subtotal, writes the presenter's total and passes the services
 * that have old prices to the adapter. The cash and card buttons are recoloured in place: the
 * selected one becomes green with white text, and the other becomes white with a gray stroke and
 * gray text.
 */
package com.ralvevex.app10152.fragment.booking.confirm

import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app10152.fragment.booking.confirm.paymentpanel.SubstancePaymentPanelFragment
import com.ralvevex.app10152.model.booking.CalendarItem
import com.ralvevex.app10152.recycler.adapter.booking.confirmdiscount.VioletBookingConfirmDiscountAdapter
import com.ralvevex.app10152.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app10152.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app10152.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app10152.util.extension.android.isVisible
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.extension.isEmptyOrNullCollection
import com.ralvevex.app10152.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app10152.util.stylefactory.substanceButtonBg
import timber.log.Timber

class VioletBookingConfirmFragment : BaseBookingConfirmFragment() {

    /**
     * Assigned only in initDiscountRecycler; touching it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var discountsAdapter: VioletBookingConfirmDiscountAdapter

    override fun getLayoutRes(): Int = R.layout.fragment_booking_confirm_violet

    private val statusBar by view<View>(R.id.view_status_bar)

    private val discountContainer by view<LinearLayout>(R.id.container_discount)
    private val subtotalView by view<TextView>(R.id.subtotal_price)
    private val recyclerDiscount by view<RecyclerView>(R.id.recycler_discounts)
    private val totalView by view<TextView>(R.id.total_price)

    override fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment = SubstancePaymentPanelFragment.newInstance(totalPrice, deposit)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        initDiscountRecycler()
    }

    private fun initDiscountRecycler() {
        recyclerDiscount.run {
            // Tells the RecyclerView that adapter changes do not alter its own size, so it can
            // skip re-measuring itself on each update.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            discountsAdapter = VioletBookingConfirmDiscountAdapter(menuController)
            adapter = discountsAdapter
        }
    }

    private fun showDiscountContainer() {
        discountContainer.run {
            // The container is made visible when the animation starts and then scaled to full size
            // on both axes from whatever scale it currently has.
            animate()
                .withStartAction {
                    setVisible(true)
                }
                .scaleX(1f)
                .scaleY(1f)
                .start()
        }
    }

    override fun initViews(calendarItem: CalendarItem) {
        super.initViews(calendarItem)
        val brandGradient = menuController.brandGradient
        confirmButton.background = substanceButtonBg(resources, brandGradient)
    }

    override fun initPaymentRecycler() {
        super.initPaymentRecycler()
        // context!! throws if the fragment is not attached when the payment recycler is set up.
        recyclerPayments.addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(context!!, R.drawable.recycler_payment_methods_divider_violet)))
    }

    override fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        super.fillViews(calendarItem, selectedStaffId)
        totalPrice.run {
            // The total is hidden when the available currencies collection is null or empty.
            setVisible(!menuController.appConfigStorage().availableCurrencies().isEmptyOrNullCollection())
            // When hidden, the text is left as the base class wrote it.
            if (isVisible) {
                text = presenter.getSubstanceTotalPrice()
            }
        }
    }

    override fun selectCashButton() {
        // Both colours are read each time, and context!! makes this throw if the fragment is
        // detached.
        val green = ContextCompat.getColor(context!!, R.color.violet_green)
        val gray = ContextCompat.getColor(context!!, R.color.violet_payment_method_border)
        colorifyButton(creditCardButton, Color.WHITE, gray, gray)
        colorifyButton(cashButton, green, green, Color.WHITE)
    }

    override fun selectCreditCardButton() {
        val green = ContextCompat.getColor(context!!, R.color.violet_green)
        val gray = ContextCompat.getColor(context!!, R.color.violet_payment_method_border)
        colorifyButton(creditCardButton, green, green, Color.WHITE)
        colorifyButton(cashButton, Color.WHITE, gray, gray)
    }

    /**
     * Recolours the existing background drawable's fill and stroke instead of replacing it; for
     * example, selectCashButton calls it with green, green, white for cash and white, gray, gray
     * for card.
     */
    private fun colorifyButton(button: Button, shapeColor: Int, strokeColor: Int, textColor: Int) {
        button.colorizeBackgroundShape(shapeColor)
        button.colorizeBackgroundStroke(strokeColor)
        button.setTextColor(textColor)
    }

    override fun updateServices(calendarItem: CalendarItem) {
        showDiscountContainer()
        // Must come before the next line: totalPrice still holds the text from fillViews, which
        // becomes the subtotal shown above the discounts.
        subtotalView.text = totalPrice.text
        totalView.text = presenter.getSubstanceTotalPrice()
        // Only services whose oldPrices is neither null nor empty are kept; for three services
        // where just one has old prices, the adapter receives one row.
        discountsAdapter.setData(calendarItem.services.filter { service -> !service.oldPrices.isEmptyOrNullCollection() })
    }

    companion object {
        val TAG: String = "VioletBookingConfirmFragment"

        fun newInstance(calendarItem: CalendarItem, selectedStaffId: Int): VioletBookingConfirmFragment {
            val bookingConfirmFragment = VioletBookingConfirmFragment()
            val bundle = Bundle()
            bundle.putParcelable("EXTRA_CALENDAR_ITEM", calendarItem)
            bundle.putInt("EXTRA_SELECTED_STAFF_ID", selectedStaffId)
            bookingConfirmFragment.arguments = bundle
            return bookingConfirmFragment
        }
    }
}
