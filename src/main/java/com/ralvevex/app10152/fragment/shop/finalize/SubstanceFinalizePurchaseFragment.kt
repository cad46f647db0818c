/*
 * Styles and validates the checkout form for the substance theme by overriding the getters of
 * BaseFinalizePurchaseFragment with drawables, styles and colors built from the brand gradient.
 * areAllFieldsValid is backed by isAllInputsValid, which recolors each of the four contact fields
 * and scrolls to the last failing one. The progress callbacks move checkoutViewFlipper forward on
 * start and back on error or success. Many getters use view!! or context!!, so they must only run
 * while the fragment is attached and its view exists.
 */
package com.ralvevex.app10152.fragment.shop.finalize

import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.settings.brandgradient.colors
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel
import com.ralvevex.app10152.util.initSubstanceToolbar
import com.ralvevex.app10152.util.showTextViewsAsMandatory
import com.ralvevex.app10152.util.extension.android.colorizeBackgroundDrawableStroke
import com.ralvevex.app10152.util.stylefactory.substanceButtonBg
import com.ralvevex.app10152.util.stylefactory.substanceButtonStrokeBg
import com.ralvevex.app10152.util.validation.isValidCellPhone
import com.ralvevex.app10152.util.validation.isValidEmail
import com.ralvevex.app10152.view.address.SubstanceAddressContainer
import com.ralvevex.app10152.view.coupon.SubstanceCouponView
import com.ralvevex.app10152.view.substance.SubstanceToolbarLayout
import kotlinx.android.synthetic.main.fragment_substance_finalize_purchase.*
import timber.log.Timber

class SubstanceFinalizePurchaseFragment : BaseFinalizePurchaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(cart: ArrayList<ProductModel>): SubstanceFinalizePurchaseFragment {
            return SubstanceFinalizePurchaseFragment().apply {
                // The cart goes into the arguments Bundle rather than a constructor, since the
                // framework recreates fragments through the no-argument constructor.
                arguments = getArgumentsBundle(cart)
            }
        }
    }

    override fun getCheckedDrawable() = null

    override fun getSelectedItemDrawable() = substanceButtonStrokeBg(resources, menuController.brandGradient)

    override fun getSelectedItemStyle() = R.style.PurchaseItemSelectedStyle

    override fun getItemStyle() = R.style.PurchaseItemStyle

    /**
     * The stroke is turned gray before the non-null assertion, so a missing drawable throws here
     * rather than later.
     */
    override fun getUnselectedItemDrawable() = ContextCompat.getDrawable(context!!, R.drawable.background_substance_purchase_unselected)
            .apply { this?.colorizeBackgroundDrawableStroke(Color.GRAY) }!!

    /**
     * Selected items use the same first brand color as getTextColor.
     */
    override fun getItemSelectedTextColor() = getTextColor()

    override fun getItemTextColor() = ContextCompat.getColor(context!!, R.color.substance_text_item_selected)

    override fun getSelectedDrawable() = substanceButtonBg(resources, menuController.brandGradient)

    override fun getLayoutId() = R.layout.fragment_substance_finalize_purchase

    override fun getAddressContainer() = view!!.findViewById<SubstanceAddressContainer>(R.id.substanceAddressContainer)

    override fun getCouponView() = view!!.findViewById<SubstanceCouponView>(R.id.substanceCouponView)

    /**
     * Same background resource as unselected items, but the stroke takes the first brand color
     * instead of gray.
     */
    override fun getUnselectedDrawable() = ContextCompat.getDrawable(context!!, R.drawable.background_substance_purchase_unselected)!!
            .apply { colorizeBackgroundDrawableStroke(menuController.brandGradient.colors()[0]) }

    override val areAllFieldsValid get() = isAllInputsValid()

    /**
     * Indexing [0] needs the gradient to hold at least one color.
     */
    override fun getTextColor() = menuController.brandGradient.colors()[0]

    /**
     * Checks all four fields without stopping at the first failure, so every bad field shows the
     * error background and every good one is reset. lastErrorView ends as the last failing field
     * in the order first name, last name, email, phone: if the first name is empty and the phone
     * invalid, both turn red and the scroll targets the phone.
     */
    private fun isAllInputsValid(): Boolean {
        var valid = true
        var lastErrorView: View? = null

        // Shows the error background and remembers the field to scroll to
        fun View.markInvalid() {
            setFieldBackground(R.drawable.background_substance_item_picker_error)
            valid = false
            lastErrorView = this
        }

        if (firstNameEt.text.toString().isEmpty()) {
            firstNameEt.markInvalid()
        } else {
            firstNameEt.setFieldBackground(R.drawable.background_substance_item_picker)
        }

        if (lastNameEt.text.toString().isEmpty()) {
            lastNameEt.markInvalid()
        } else {
            lastNameEt.setFieldBackground(R.drawable.background_substance_item_picker)
        }

        if (!isValidEmail(emailNameEt.text.toString())) {
            emailNameEt.markInvalid()
        } else {
            emailNameEt.setFieldBackground(R.drawable.background_substance_item_picker)
        }

        if (!isValidCellPhone(phoneEt.text.toString())) {
            phoneEt.markInvalid()
        } else {
            phoneEt.setFieldBackground(R.drawable.background_substance_item_picker)
        }

        Timber.d(valid.toString())
        if (!valid) {
            val layout = view!!.findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar)
            // lastErrorView is non-null here because markInvalid sets it whenever it clears valid.
            // bottom is the field's lower edge in its parent's coordinates.
            layout.scrollToPosition(lastErrorView!!.bottom)
        }

        return valid

    }

    private fun View.setFieldBackground(drawableId: Int) {
        // Uses the fragment's context, not the view's.
        background = ContextCompat.getDrawable(this@SubstanceFinalizePurchaseFragment.context!!, drawableId)
    }


    override fun setTitle(title: String) {
        toolbar.title = title
    }

    override fun setProgressStart() {
        // Safe calls make these no-ops once the view is gone. Start moves forward one child, and
        // both error and success move back one.
        checkoutViewFlipper?.showNext()
    }

    override fun setProgressError() {
        checkoutViewFlipper?.showPrevious()
    }

    override fun setProgressSuccess() {
        checkoutViewFlipper?.showPrevious()
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        initSubstanceToolbar(menuController, view!!.findViewById(R.id.substanceToolbar), toolbar)

        confirmPurchaseButton.background = substanceButtonBg(resources, menuController.brandGradient)
        val labels = arrayOf<TextView>(firstNameLabelTv, lastNameLabelTv, emailLabelTv, phoneLabelTv)
        // Flags the four contact labels, matching the fields that isAllInputsValid requires.
        labels.showTextViewsAsMandatory()
    }

}
