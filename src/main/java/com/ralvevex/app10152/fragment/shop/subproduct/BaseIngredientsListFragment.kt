/*
 * Shows a product's ingredients in a list with a counter of free components still left, and puts
 * the product in the cart when the user finishes or leaves for the shop categories or cart. The
 * product comes in the fragment arguments built by getArgumentsBundle and is read in
 * onViewCreated, before the adapter and counter that depend on it are set up. While started, the
 * fragment listens on the default EventBus. Each add or navigation event first fills in the picked
 * sub-products and then hands the product to the cart manager. Subclasses supply the layout, menu
 * and toolbar title, and may override the item decoration and counter text.
 */
package com.ralvevex.app10152.fragment.shop.subproduct

import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.annotation.MenuRes
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuActivity
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app10152.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app10152.model.eventbus.shop.FinishAddProductEvent
import com.ralvevex.app10152.model.eventbus.shop.GoToShopCategoriesEvent
import com.ralvevex.app10152.model.eventbus.shop.UpdateFreeCounterEvent
import com.ralvevex.app10152.model.shop.GoToCartEvent
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel
import com.ralvevex.app10152.model.shop.productdetails.product.areIngredientsForFreeAvailable
import com.ralvevex.app10152.model.shop.productdetails.product.availableFreeComponents
import com.ralvevex.app10152.model.shop.productdetails.product.fillPickedSubProducts
import com.ralvevex.app10152.model.shop.productdetails.product.totalFreeSelectedComponents
import com.ralvevex.app10152.recycler.OnUpdateListener
import com.ralvevex.app10152.recycler.adapter.shop.SubProductAdapter
import com.ralvevex.app10152.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app10152.util.preventMultipleClick
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

abstract class BaseIngredientsListFragment : Fragment(), View.OnClickListener,
        OnUpdateListener, OnDrawerOptionEnabled {

    companion object {
        /**
         * The key must match between getArgumentsBundle, which writes the product, and
         * onViewCreated, which reads it back.
         */
        private val PRODUCT_EXTRA = "PRODUCT_EXTRA"
    }

    protected lateinit var menuController: MenuController

    private val freeCounterText by view<TextView>(R.id.free_counter_text)
    private val recyclerView by view<RecyclerView>(R.id.sub_product_recycler)
    protected val addToCartButton by view<Button>(R.id.add_to_cart_btn)

    /**
     * Set in onViewCreated; the event handlers only run after onStart registers them, which
     * follows view creation, so they see it initialized.
     */
    private lateinit var product: ProductModel
    private lateinit var recyclerAdapter: SubProductAdapter

    @get:LayoutRes
    protected abstract val layoutId: Int
    @get:MenuRes
    protected abstract val menuLayoutId: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The hosting activity must be a MenuActivity, otherwise this cast throws.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // The cast throws if there are no arguments or nothing is stored under PRODUCT_EXTRA; it
        // must run before initRecycler, which passes the product to the adapter.
        product = arguments?.getParcelable<ProductModel>(PRODUCT_EXTRA) as ProductModel
        initRecycler()
        val appSettings = menuController.appConfigStorage().appSettings()
        // Only the button is hidden here; its click listener is still attached below.
        if (appSettings.isPricesHidden() || appSettings.isShopAsCatalog()) {
            addToCartButton.setVisible(false)
        }
        // Initial value only; onUpdateFreeCounterEvent recomputes it as picks change.
        updateSubCategoryFreeCounter(product.availableFreeComponents())
        addToCartButton.setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop limits event delivery to the started
        // period.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun isDrawerEnabled() = false

    private fun initRecycler() {
        recyclerAdapter = SubProductAdapter(product, menuController)
        recyclerView.adapter = recyclerAdapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // A subclass that returns null gets a list without spacing.
        createIngredientItemDecoration()?.let {
            recyclerView.addItemDecoration(it)
        }
    }

    protected open fun createIngredientItemDecoration(): RecyclerView.ItemDecoration? {
        // getDimension gives pixels as a float; toInt drops the fraction.
        return SpaceAfterItemsDecoration(resources.getDimension(R.dimen.cart_recycler_item_bottom_space).toInt())
    }

    private fun updateSubCategoryFreeCounter(freeCount: Int) {
        Timber.d("updateSubCategoryFreeCounter")
        freeCounterText.text = getFreeCounterText(freeCount)
    }

    protected open fun getFreeCounterText(freeCount: Int): CharSequence {
        return getString(R.string.SUB_PRODUCT_FREE_COUNTER, freeCount)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        setToolbarTitle(getString(R.string.INGREDIENTS))
    }

    protected abstract fun setToolbarTitle(title: String)

    override fun update() {
        Timber.d("onActionButtonClicked")
        // Posting defers the refresh to a later pass of the UI thread, so it is not run from
        // inside a layout or scroll callback of the list.
        recyclerView.post({ recyclerAdapter.notifyDataSetChanged() })
    }

    override fun onClick(v: View) {
        Timber.d("onClick")
        preventMultipleClick(v)

        // Shown in the child fragment manager under the shared dialog tag.
        menuController.shopTemplate.createShoppingDialogFragment()
                .show(childFragmentManager, BaseShoppingDialogFragment.TAG)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoShopCategoriesEvent(event: GoToShopCategoriesEvent) {
        // The product is added before navigating, so the pages that open afterwards already
        // include it.
        performAddProduct()

        menuController.navigationController.apply {
            goHomePage()
            goShopCategory()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoToCartEvent(event: GoToCartEvent) {
        performAddProduct()

        menuController.navigationController.apply {
            goHomePage()
            goMyCart()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateFreeCounterEvent(event: UpdateFreeCounterEvent) {
        // Free components still left to pick; the counter shows 0 once none are available
        val freeRemained = product.numberOfFreeComponents - product.totalFreeSelectedComponents()
        // For example, with 3 free components and 1 selected, freeRemained is 2 and shows 2 if
        // free ingredients are available, else 0; with 4 selected it is -1, and the counter shows
        // 0.
        val freeCount = if (freeRemained > 0 && product.areIngredientsForFreeAvailable()) freeRemained else 0
        updateSubCategoryFreeCounter(freeCount)
        // With 3 free and 3 selected, freeRemained is 0, so the adapter is told free picks are
        // off; any positive remainder within the allowance turns them on.
        val freeActive = freeRemained > 0 && freeRemained <= product.numberOfFreeComponents
        recyclerAdapter.updateSubProductFreeState(freeActive)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishAddProductEvent(event: FinishAddProductEvent) {
        performAddProduct()
    }

    private fun performAddProduct() {
        // The picks must be filled in before addProduct so the cart receives them.
        product.fillPickedSubProducts()
        menuController.productCartManager.addProduct(product)
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        // The menu is assumed non-null here; the cart counter is updated before the base call.
        menuController.productCartManager.updateCounter(menu!!, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Inflates the subclass's cart menu; the inflater is assumed non-null.
        inflater!!.inflate(menuLayoutId, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Called by subclass factories to pack the product under PRODUCT_EXTRA for onViewCreated.
     */
    protected fun getArgumentsBundle(productModel: ProductModel): Bundle {
        val args = Bundle()
        args.putParcelable(PRODUCT_EXTRA, productModel)
        return args
    }
}
