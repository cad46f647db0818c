/*
 * Styles the Blueberry payment button by changing its background stroke colour and toggling an
 * approval icon beside the text.
 */
package com.ralvevex.app10152.recycler.holder.payment

import android.support.v4.content.ContextCompat
import android.view.View
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.util.extension.android.colorizeBackgroundStroke

class BlueberryPaymentTypeViewHolder(itemView: View, menuController: MenuController) :
        BasePaymentTypeViewHolder(itemView, menuController) {

    override fun selectItem() {
        val selectedColor = ContextCompat.getColor(paymentTypeBtn.context,
                R.color.blueberry_green)
        paymentTypeBtn.colorizeBackgroundStroke(selectedColor)
        // The third argument is the right-hand slot, so the approved icon appears to the right of
        // the text. The zeros leave the other sides empty.
        paymentTypeBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.ic_booking_confirm_coupon_approved, 0)
    }

    override fun unSelectItem() {
        val unselectedColor = ContextCompat.getColor(paymentTypeBtn.context,
                R.color.blueberry_text_item_selected)
        paymentTypeBtn.colorizeBackgroundStroke(unselectedColor)
        // Passing 0 for all four sides clears the icon, so a recycled holder does not keep the
        // check from an earlier selected bind.
        paymentTypeBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }
}
