/*
 * Styles the Substance payment button. When selected, it uses a stroke background built from the
 * brand gradient and takes its text colour from the gradient's first colour. When unselected, it
 * falls back to a fixed drawable and colour resource.
 */
package com.ralvevex.app10152.recycler.holder.payment

import android.support.v4.content.ContextCompat
import android.view.View
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.settings.brandgradient.colors
import com.ralvevex.app10152.util.stylefactory.substanceButtonStrokeBg

class SubstancePaymentTypeViewHolder(itemView: View, menuController: MenuController) :
        BasePaymentTypeViewHolder(itemView, menuController) {

    override fun selectItem() {
        val brandGradient = menuController.getBrandGradient()
        paymentTypeBtn.background = substanceButtonStrokeBg(paymentTypeBtn.resources, brandGradient)
        // Relies on colors() returning at least one entry, because the first colour is used for
        // the text.
        paymentTypeBtn.setTextColor(brandGradient.colors()[0])
    }

    override fun unSelectItem() {
        // Resets both the background and the text colour, undoing everything selectItem changed on
        // a reused holder.
        paymentTypeBtn.setBackgroundResource(R.drawable.border_item_default_substance)
        paymentTypeBtn.setTextColor(ContextCompat.getColor(paymentTypeBtn.context, R.color.substance_text_item_selected))
    }
}
