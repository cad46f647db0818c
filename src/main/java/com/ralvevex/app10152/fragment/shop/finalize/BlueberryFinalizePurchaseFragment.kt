/*
 * Gives the shared purchase-finalising screen its blueberry look and its field checks. It
 * overrides the base fragment's hooks for layout, item styles, drawables, text colours, the
 * address container and the coupon view, and it drives the confirm button's progress states.
 * onViewCreated styles the toolbar and status bar, builds the two validators, sets up the confirm
 * button and marks the four contact inputs as mandatory. areAllFieldsValid reads those validators,
 * so it works only after onViewCreated has run. Instances come from newInstance, which packs the
 * cart into the arguments bundle.
 */
package com.ralvevex.app10152.fragment.shop.finalize

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.view.View
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel
import com.ralvevex.app10152.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app10152.util.showInputsLayoutAsMandatory
import com.ralvevex.app10152.util.extension.android.colorizeBackgroundDrawableStroke
import com.ralvevex.app10152.util.extension.android.colorizeDrawable
import com.ralvevex.app10152.util.validation.BaseValidator
import com.ralvevex.app10152.util.validation.CellPhoneValidator
import com.ralvevex.app10152.util.validation.EmailValidator
import com.ralvevex.app10152.util.validation.EmptyEditTextValidator
import com.ralvevex.app10152.util.validation.ValidationHelper
import com.ralvevex.app10152.view.address.BlueberryAddressContainer
import com.ralvevex.app10152.view.coupon.BlueberryCouponView
import com.ralvevex.app10152.view.cpb.CircularProgressButton
import java.util.ArrayList

class BlueberryFinalizePurchaseFragment : BaseFinalizePurchaseFragment() {

    /**
     * Covers first name, last name and phone together. It is set in initValidators, so reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var userInfoValidator: BaseValidator
    /**
     * Covers only the e-mail field and is combined with userInfoValidator in areAllFieldsValid.
     */
    private lateinit var emailValidator: BaseValidator

    override fun getLayoutId() = R.layout.fragment_blueberry_finalize_purchase

    override fun getItemStyle(): Int = R.style.PurchaseItemStyle

    override fun getSelectedItemStyle(): Int = R.style.PurchaseItemStyle

    /**
     * Tints the whole drawable with the menu's brand colour. getSelectedItemDrawable loads the
     * same resource but colours only its stroke, with a fixed colour resource.
     */
    override fun getSelectedDrawable(): Drawable {
        val drawable = ContextCompat.getDrawable(context!!, R.drawable.background_blueberry_purchase_selected)!!
        drawable.colorizeDrawable(menuController.brandColor)
        return drawable
    }

    /**
     * Loads the unselected background with a black stroke; getUnselectedItemDrawable builds an
     * identical drawable.
     */
    override fun getUnselectedDrawable(): Drawable {
        val drawable = ContextCompat.getDrawable(context!!, R.drawable.background_blueberry_purchase_unselected)!!
        drawable.colorizeBackgroundDrawableStroke(Color.BLACK)
        return drawable
    }

    override fun getSelectedItemDrawable(): Drawable {
        val drawable = ContextCompat.getDrawable(context!!, R.drawable.background_blueberry_purchase_selected)!!
        drawable.colorizeBackgroundDrawableStroke(ContextCompat.getColor(this@BlueberryFinalizePurchaseFragment.context!!, R.color.purchase_payment_item_selected))
        return drawable
    }

    override fun getUnselectedItemDrawable(): Drawable {
        val drawable = ContextCompat.getDrawable(context!!, R.drawable.background_blueberry_purchase_unselected)!!
        drawable.colorizeBackgroundDrawableStroke(Color.BLACK)
        return drawable
    }

    override fun getCheckedDrawable(): Drawable = ContextCompat.getDrawable(context!!, R.drawable.ic_checked)!!

    /**
     * Selected and unselected items share one text colour, read from the
     * blueberry_text_item_selected resource.
     */
    override fun getItemSelectedTextColor(): Int = getItemTextColor()

    override fun getItemTextColor(): Int = ContextCompat.getColor(context!!, R.color.blueberry_text_item_selected)

    override fun getTextColor(): Int = Color.BLACK

    /**
     * view!! throws if this runs before the view exists or after it is destroyed, and the same
     * holds for every view lookup in this class.
     */
    override fun getAddressContainer(): BlueberryAddressContainer = view!!.findViewById(R.id.blueberryAddressContainer)

    /**
     * Sets the apply button to getTextColor, which is black, on every call, so each caller
     * receives the view already coloured.
     */
    override fun getCouponView(): BlueberryCouponView {
        val result = view!!.findViewById<BlueberryCouponView>(R.id.blueberryCouponView)
        result.setApplyButtonColor(getTextColor())
        return result
    }

    /**
     * With && short-circuiting, emailValidator.isValid() is not called when the user info check
     * fails.
     */
    override val areAllFieldsValid: Boolean
        get() = userInfoValidator.isValid() && emailValidator.isValid()

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        initEssentialStyleToolbarAndStatusBar(this.menuController, view!!.findViewById(R.id.toolbar), view!!.findViewById(R.id.statusBar))
        // Must run here, after the view exists, because areAllFieldsValid reads the lateinit
        // validators it assigns.
        initValidators()

        // The button is configured once here; the three progress setters below look it up again by
        // id on each call.
        val confirmPurchaseButton = view!!.findViewById<CircularProgressButton>(R.id.confirmPurchaseButton)
        confirmPurchaseButton.setIndeterminateProgressMode(true)
        confirmPurchaseButton.setFilledStyle(menuController.brandColor)

        showInputsLayoutAsMandatory(view!!.findViewById(R.id.firstNameInput), view!!.findViewById(R.id.lastNameInput),
            view!!.findViewById(R.id.emailInput), view!!.findViewById(R.id.phoneInput))
    }

    override fun setTitle(title: String) {
        val toolbar = view!!.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = title
    }

    override fun setProgressStart() {
        view!!.findViewById<CircularProgressButton>(R.id.confirmPurchaseButton).setProgressStart()
    }

    override fun setProgressError() {
        view!!.findViewById<CircularProgressButton>(R.id.confirmPurchaseButton).setProgressError()
    }

    override fun setProgressSuccess() {
        view!!.findViewById<CircularProgressButton>(R.id.confirmPurchaseButton).setProgressSuccess()
    }

    private fun initValidators() {
        // Each add returns the helper, so the checks chain. First and last name only need to be
        // non-empty, each with its own message resource, while the phone goes through
        // CellPhoneValidator.
        userInfoValidator = ValidationHelper()
            .add(EmptyEditTextValidator(view!!.findViewById(R.id.firstNameInput), firstNameEt, R.string.WRONG_FIRST_NAME_VALIDATION))
            .add(EmptyEditTextValidator(view!!.findViewById(R.id.lastNameInput), lastNameEt, R.string.WRONG_LAST_NAME_VALIDATION))
            .add(CellPhoneValidator(view!!.findViewById(R.id.phoneInput), phoneEt))

        // EmailValidator takes the edit text first and its input layout second, the reverse of the
        // other validators' argument order.
        emailValidator = ValidationHelper()
            .add(EmailValidator(emailNameEt, view!!.findViewById(R.id.emailInput)))
    }

    companion object {

        @JvmStatic
        fun newInstance(cart: ArrayList<ProductModel>) : BlueberryFinalizePurchaseFragment {
            val fragment = BlueberryFinalizePurchaseFragment()
            fragment.arguments = fragment.getArgumentsBundle(cart)
            return fragment
        }
    }
}
