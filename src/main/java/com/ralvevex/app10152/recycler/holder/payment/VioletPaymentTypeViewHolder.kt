/*
 * Marks the Violet payment option only through a left-hand icon, swapping between selected and
 * unselected drawables.
 */
package com.ralvevex.app10152.recycler.holder.payment

import android.view.View
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController

class VioletPaymentTypeViewHolder(itemView: View, menuController: MenuController) :
        BasePaymentTypeViewHolder(itemView, menuController) {

    /**
     * The first argument is the left slot. The three zeros leave no icon on the other sides.
     */
    override fun selectItem() {
        paymentTypeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_method_selected_violet, 0,
                0, 0)
    }

    override fun unSelectItem() {
        paymentTypeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_method_unselected_violet, 0,
                0, 0)
    }
}
