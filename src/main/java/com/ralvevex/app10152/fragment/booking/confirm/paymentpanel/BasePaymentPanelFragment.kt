/*
 * Shows a bottom-sheet payment panel where the user picks paying the full total or only a deposit,
 * then reports that choice when confirm is tapped. Subclasses supply the layout and fill and style
 * the two options. `onAttach` gets `menuController` from the host activity first. `onViewCreated`
 * then reads both prices from the arguments, calls `initViews` and `selectTotalPrice`, and wires
 * the confirm button. The two click handlers flip the shared `isFull` flag, and the listener
 * receives that flag. The listener must be registered before confirm is tapped.
 */
package com.ralvevex.app10152.fragment.booking.confirm.paymentpanel

import android.app.Activity
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.design.widget.BottomSheetDialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.util.extension.android.castActivity
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view

import timber.log.Timber

abstract class BasePaymentPanelFragment : BottomSheetDialogFragment() {

    protected lateinit var menuController: MenuController
    /**
     * Set only through `setOnConfirmButtonClickListener`. A confirm tap before that call makes the
     * lateinit read throw `UninitializedPropertyAccessException`.
     */
    private lateinit var onConfirmButtonClickListener: OnConfirmButtonClickListener
    
    protected val confirmButton: Button by view(R.id.confirm_button_panel)
    protected val containerAttention: LinearLayout by view(R.id.container_attention)
    
    /**
     * True means the full total is chosen and false means the deposit. It starts true to match the
     * `selectTotalPrice` call in `onViewCreated`.
     */
    protected var isFull = true
    
    interface OnConfirmButtonClickListener {
        fun onConfirmButtonClicked(isFull: Boolean)
    }
    
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        Timber.d("onAttach")
        menuController = activity.castActivity(MenuController::class.java)
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are mandatory, so `!!` throws if the fragment was built without a Bundle. A
        // missing key reads as 0.0 through the `getDouble` default.
        arguments!!.let {
            initViews(it.getDouble(EXTRA_TOTAL_PRICE), it.getDouble(EXTRA_DEPOSIT))
        }
        
        // Runs after `initViews`, so the subclass has filled its views before the total-price
        // option is styled as selected.
        selectTotalPrice()
        
        confirmButton.apply {
            // Re-enabled on every view creation because a click leaves it disabled.
            isEnabled = true

            setOnClickListener {
                Timber.d("onConfirmButtonClicked")
                // Disabled so repeated taps send only one confirmation. Nothing here turns it back
                // on until the view is recreated.
                isEnabled = false
                onConfirmButtonClickListener.onConfirmButtonClicked(isFull)
            }
        }
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int

    abstract fun initViews(totalPrice: Double, deposit: Double)

    protected fun onTotalPriceClicked() {
        Timber.d("onTotalPriceClicked")
        selectTotalPrice()
        // The attention container is hidden for full payment and shown for the deposit option.
        containerAttention.setVisible(false)
        isFull = true
    }

    protected fun onDepositClicked() {
        Timber.d("onDepositClicked")
        selectDeposit()
        containerAttention.setVisible(true)
        isFull = false
    }

    abstract fun selectTotalPrice()

    abstract fun selectDeposit()
    
    fun setOnConfirmButtonClickListener(onConfirmButtonClickListener: OnConfirmButtonClickListener) {
        this.onConfirmButtonClickListener = onConfirmButtonClickListener
    }
    
    companion object {
        val TAG = "BasePaymentPanelFragment"
        const val EXTRA_TOTAL_PRICE = "EXTRA_TOTAL_PRICE"
        const val EXTRA_DEPOSIT = "EXTRA_DEPOSIT"
    }
}
