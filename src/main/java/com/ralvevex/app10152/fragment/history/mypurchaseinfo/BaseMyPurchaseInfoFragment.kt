/*
 * Base screen for one purchase's details; subclasses supply the layout, toolbar, divider, string
 * resources and the shipping and discount texts. The purchase id travels in the bundle built by
 * getArgumentsBundle. onViewCreated reads it, sets up the toolbar and list, then creates
 * BaseMyPurchaseInfoPresenter and requests that purchase. The reply arrives in onPurchaseReceived
 * or showErrorToast, and both flip the ViewFlipper to its content child before filling the views
 * or showing the toast.
 */
package com.ralvevex.app10152.fragment.history.mypurchaseinfo

import android.content.Context
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.DrawableRes
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.base.fragment.BaseFragment
import com.ralvevex.app10152.model.settings.Currency
import com.ralvevex.app10152.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app10152.recycler.adapter.profile.MyPurchaseInfoProductAdapter
import com.ralvevex.app10152.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app10152.util.formatPrice
import com.ralvevex.app10152.util.getDefaultDate
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.toast.showErrorToast

import timber.log.Timber

abstract class BaseMyPurchaseInfoFragment : BaseFragment(), BaseMyPurchaseInfoContract.View {

    companion object {

        val TAG: String = "BaseMyPurchaseInfoFragment"

        /**
         * Key shared by getArgumentsBundle and onViewCreated; both must use it for the id to
         * round-trip.
         */
        protected const val PURCHASE_ID_EXTRA = "PURCHASE_ID_EXTRA"
        /**
         * Index into viewFlipper's children, so 1 selects the second child declared in the layout.
         */
        private const val CONTENT_CHILD = 1

        /**
         * For example, getArgumentsBundle(42) yields a bundle whose PURCHASE_ID_EXTRA is 42. Set
         * it as the fragment's arguments before the view is created, since onViewCreated asserts
         * that arguments is non-null.
         */
        fun getArgumentsBundle(purchaseId: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt(PURCHASE_ID_EXTRA, purchaseId)
            return bundle
        }
    }

    private val purchaseIdView: TextView by view(R.id.purchase_id)
    private val purchaseDate: TextView by view(R.id.purchase_date)
    private val recycler: RecyclerView by view(R.id.purchase_recycler)
    private val totalPrice: TextView by view(R.id.purchase_total_price)
    private val shippingPrice: TextView by view(R.id.shipping_price)
    private val discountAmount: TextView by view(R.id.discount_amount)
    private val viewFlipper: ViewFlipper by view(R.id.view_flipper)
    protected val toolbar: Toolbar by view(R.id.toolbar)

    private lateinit var presenter: BaseMyPurchaseInfoContract.Presenter
    private lateinit var recyclerAdapter: MyPurchaseInfoProductAdapter
    protected lateinit var menuController: MenuController

    override fun getPresenter(): BaseMyPurchaseInfoContract.Presenter = presenter

    override fun isDrawerEnabled(): Boolean = false

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    protected abstract fun initToolbar()

    @DrawableRes
    protected abstract fun getDrawableDividerId(): Int

    @StringRes
    protected abstract fun getOrderIdStringRes(): Int

    @StringRes
    protected abstract fun getOrderDateStringRes(): Int

    protected abstract fun setToolbarTitle(title: String?)

    protected abstract fun getDiscountAmount(model: PurchaseModel, currency: Currency): String

    protected abstract fun getShipmentPrice(model: PurchaseModel, currency: Currency): String

    override fun onAttach(context: Context?) {
        super.onAttach(context)

        // The hosting activity must implement MenuController; its requestManager feeds the
        // presenter and it is also passed to the product adapter.
        menuController = (context as MenuController)
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutId(), container, false)!!
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        val bundle = arguments
        // Bundle.getInt returns 0 when the key is missing, so a bundle not built by
        // getArgumentsBundle silently requests purchase 0.
        val purchaseId = bundle!!.getInt(PURCHASE_ID_EXTRA)
        initToolbar()
        initRecycler()

        // Toolbar and adapter are ready before the request starts, so a reply cannot reach an
        // uninitialized recyclerAdapter.
        presenter = BaseMyPurchaseInfoPresenter(this, menuController.requestManager)
        presenter.requestPurchaseProduct(purchaseId)
    }

    private fun initRecycler(): RecyclerView {
        recycler.layoutManager = LinearLayoutManager(recycler.context)

        val dividerDrawable = ContextCompat.getDrawable(recycler.context!!, getDrawableDividerId())
        recycler.addItemDecoration(LineDividerItemDecorator(dividerDrawable))
        recyclerAdapter = MyPurchaseInfoProductAdapter(menuController)
        recycler.adapter = recyclerAdapter
        return recycler
    }
    
    /**
     * Subclasses that override this must call super, which fills the id, date, products, shipping,
     * discount and total. The model's currency goes to both subclass hooks and to formatPrice, so
     * all amounts share it.
     */
    @CallSuper
    protected open fun initContent(model: PurchaseModel) {
        recycler.setVisible(true)
        // The order-id string resource is formatted with model.id as its argument, and the date
        // resource with the result of getDefaultDate.
        purchaseIdView.text = this.getString(getOrderIdStringRes(), model.id)
        purchaseDate.text = this.getString(getOrderDateStringRes(), getDefaultDate(model.orderedDate))
        recyclerAdapter.setModelList(model.products)

        val currency = model.currency
        shippingPrice.text = getShipmentPrice(model, currency)
        discountAmount.text = getDiscountAmount(model, currency)
        totalPrice.text = formatPrice(currency, model.price)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        // Reapplied on every resume, so the title is restored when the user comes back to this
        // screen.
        setToolbarTitle(getString(R.string.YOUR_PURCHASE_TITLE))
    }

    override fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?) {
        viewFlipper.displayedChild = CONTENT_CHILD
        // The member takes two parameters, so this three-argument call resolves to the imported
        // top-level showErrorToast rather than recursing.
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onPurchaseReceived(model: PurchaseModel) {
        // Flip first so the filled content is the visible child.
        viewFlipper.displayedChild = CONTENT_CHILD
        initContent(model)
    }
}
