/*
 * Base for shop dialogs that offer two choices: continue shopping or go to the cart. onCreate
 * stores the host activity as menuController. onViewCreated then lets the subclass style the
 * buttons through initButton before the click listeners are attached. Each click dismisses the
 * dialog and posts a navigation event on the default EventBus, so the actual navigation is left to
 * its subscribers.
 */
package com.ralvevex.app10152.fragment.shop.shoppingdialog

import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuActivity
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.eventbus.shop.GoToShopCategoriesEvent
import com.ralvevex.app10152.model.shop.GoToCartEvent
import com.ralvevex.app10152.util.extension.android.view

import org.greenrobot.eventbus.EventBus

abstract class BaseShoppingDialogFragment : DialogFragment() {

    companion object {
        val TAG = BaseShoppingDialogFragment::class.java.name
    }

    protected val continueShoppingBtn by view<Button>(R.id.continue_shopping_btn)
    protected val goToCartBtn by view<Button>(R.id.go_to_cart_btn)

    protected lateinit var menuController: MenuController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the host is not a MenuActivity. It is set here so that it
        // is ready before initButton runs from onViewCreated.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(layoutId, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        initButton()
        continueShoppingBtn.setOnClickListener { onContinueShoppingClicked() }
        goToCartBtn.setOnClickListener { onGoToCartClicked() }
    }

    @get:LayoutRes
    protected abstract val layoutId: Int
    /**
     * Runs each time the view is created, after the button views exist and before their listeners
     * are set.
     */
    protected abstract fun initButton()

    private fun onContinueShoppingClicked() {
        dismiss()
        EventBus.getDefault().post(GoToShopCategoriesEvent())
    }

    private fun onGoToCartClicked() {
        dismiss()
        EventBus.getDefault().post(GoToCartEvent())
    }
}
