/*
 * Base cart screen. The product list comes from the arguments (put there by getArgumentsBundle),
 * is copied into cart and shown by CartProductAdapter. After update() or a component-removed
 * event, cart is re-read from the menu controller's productCartManager instead of the arguments.
 * updateCartState shows the empty view at most once per view creation, or shows the total in the
 * valid currency, hidden when app settings hide prices. EventBus registration lasts from onStart
 * to onStop.
 */
package com.ralvevex.app10152.fragment.shop.mycart

import android.os.Bundle
import android.support.annotation.DimenRes
import android.support.annotation.LayoutRes
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuActivity
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.base.fragment.BaseFragment
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app10152.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel
import com.ralvevex.app10152.recycler.OnUpdateListener
import com.ralvevex.app10152.recycler.adapter.shop.cart.CartProductAdapter
import com.ralvevex.app10152.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app10152.recycler.util.getValidCurrency
import com.ralvevex.app10152.util.formatPrice
import com.ralvevex.app10152.util.preventMultipleClick
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.toast.showErrorToast

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * The cart: its products with quantity counters and remove actions, the total price and the
 * checkout button that goes on to the finalize screen. Subclasses supply the layout, the title and
 * the empty state.
 */
abstract class BaseCartFragment : BaseFragment(), CartContract.View, OnUpdateListener, OnDrawerOptionEnabled {

    companion object {
        val TAG: String = BaseCartFragment::class.java.simpleName

        private const val CART_EXTRA = "CART_EXTRA"
    }

    /**
     * Set in onCreate by casting the host to MenuActivity; any other host throws.
     */
    protected lateinit var menuController: MenuController
    private lateinit var presenter: CartContract.Presenter
    private lateinit var adapter: CartProductAdapter
    /**
     * The list handed to the adapter. It is changed in place with clear and addAll, then
     * notifyDataSetChanged.
     */
    private val cart = ArrayList<ProductModel>()
    private var isEmptyViewShown = false

    protected val checkout by view<Button>(R.id.checkout_btn)
    private val recycler by view<RecyclerView>(R.id.recycler)
    private val totalPriceView by view<TextView>(R.id.total_price)

    @get:LayoutRes
    protected abstract val layoutId: Int

    @get:DimenRes
    protected open val bottomPaddingRes: Int = R.dimen.cart_recycler_item_bottom_space

    protected abstract fun setTitle(title: String)

    /**
     * Called once, when the cart is or becomes empty.
     */
    protected abstract fun showEmptyView()

    override fun isDrawerEnabled(): Boolean = false

    override fun getPresenter(): CartContract.Presenter = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(root: View, savedState: Bundle?) {
        super.onViewCreated(root, savedState)
        Timber.d("onViewCreated")
        // Created per view creation. getPresenter before this throws
        // UninitializedPropertyAccessException, since the field is lateinit.
        presenter = CartPresenter(this, menuController)
        isEmptyViewShown = false
        cart.clear()
        // Missing arguments give an empty cart, which leads to the empty view.
        cart.addAll(arguments?.getParcelableArrayList<ProductModel>(CART_EXTRA) ?: arrayListOf())

        adapter = CartProductAdapter(cart, menuController, this)
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recycler.adapter = adapter
        // Spacing is read as a dimension and truncated to whole pixels.
        recycler.addItemDecoration(SpaceAfterItemsDecoration(resources.getDimension(bottomPaddingRes).toInt()))

        val shopTemplate = menuController.shopTemplate
        // The shop template styles the button before its click listener is set.
        shopTemplate.initCartCheckoutButton(requireActivity(), checkout, menuController)
        checkout.setOnClickListener {
            preventMultipleClick(it)
            menuController.navigationController.goFinalize()
        }
        // The button is optional in subclass layouts. Home is opened first and the shop category
        // on top of it.
        root.findViewById<Button>(R.id.continue_shopping_btn)?.let {
            shopTemplate.initCartEmptyLayout(requireActivity(), it, menuController)
            it.setOnClickListener {
                menuController.navigationController.apply {
                    goHomePage()
                    goShopCategory()
                }
            }
        }
        // Runs after the adapter is attached, so an empty or priced state is shown at once.
        updateCartState()
    }

    override fun onStart() {
        super.onStart()
        // Events posted while stopped are missed; update() re-reads the cart anyway.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        setTitle(getString(R.string.MY_CART))
    }

    /**
     * Re-reads the cart after a quantity change or a removal. Posted, so the list is not changed
     * while it is laying out.
     */
    override fun update() {
        recycler.post {
            cart.clear()
            cart.addAll(menuController.productCartManager.cart())
            adapter.notifyDataSetChanged()
            updateCartState()
            // Rebuilds the options menu after the cart changes.
            activity?.invalidateOptionsMenu()
        }
    }

    private fun updateCartState() {
        // An empty cart leaves the total view as it was, and the empty view is shown only on the
        // first empty state.
        if (cart.isEmpty()) {
            if (!isEmptyViewShown) {
                isEmptyViewShown = true
                showEmptyView()
            }
            return
        }
        val currency = getValidCurrency(menuController)
        val isPriceHidden = menuController.appConfigStorage().appSettings().isPricesHidden
        totalPriceView.setVisible(!isPriceHidden)
        // Sums each product's total in the currency's id, for example 10.0 and 5.5 give 15.5
        // before formatting.
        val totalPrice: Double = cart.sumOf { it.totalPrice(currency.id) }
        totalPriceView.text = getString(R.string.FINALIZE_PRODUCT_PRICE, formatPrice(currency, totalPrice))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCartComponentRemovedEvent(event: CartComponentRemovedEvent) {
        // Events without a component are ignored. A null product still triggers update.
        val component = event.component ?: return
        event.product?.pickedComponents?.remove(component)
        update()
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String) {
        // context!! throws if the fragment is detached.
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun toggleWishListButton(productId: Int) {
        // Flips the flag on every entry with that id, duplicates included, locally only.
        cart.filter { it.id == productId }.forEach { it.isWished = !it.isWished }
        adapter.notifyDataSetChanged()
    }

    /**
     * Subclasses pass the cart this way so onViewCreated finds it under CART_EXTRA.
     */
    protected fun getArgumentsBundle(cartList: ArrayList<ProductModel>): Bundle = Bundle().apply {
        // Stored under CART_EXTRA, the key onViewCreated reads.
        putParcelableArrayList(CART_EXTRA, cartList)
    }
}
