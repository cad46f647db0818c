/*
 * Shows one shop category's products in a paged, searchable list whose layout manager, title, menu
 * and toolbar come from a subclass. The host activity, as a MenuController, supplies the adapter,
 * the cart counter and the brand colour, and the presenter is built on it. onViewCreated reads the
 * category from the arguments and requests the first page only when the adapter is empty. Each
 * presenter callback clears isLoading, records whether more pages remain, then replaces or appends
 * the adapter data. syncUiState then chooses between the list, the brand placeholder and the
 * no-results stub, and search text and bus events go through the same step.
 */
package com.ralvevex.app10152.fragment.shop.productlist

import android.content.Context
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.BasePaginationListFragment
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.eventbus.chat.ShowMenuEvent
import com.ralvevex.app10152.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app10152.model.shop.ShopCategoryModel
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel
import com.ralvevex.app10152.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app10152.util.initLogo
import com.ralvevex.app10152.util.hideKeyboard
import com.ralvevex.app10152.util.extension.android.castActivity
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.toast.showErrorToast
import com.ralvevex.app10152.view.AnimatedSearchView
import com.ralvevex.app10152.view.BrandPlaceholderView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

abstract class BaseProductListFragment : BasePaginationListFragment(), ProductListContract.View {

    companion object {

        val TAG = BaseProductListFragment::class.java.simpleName

        /**
         * Written by getCategoryArgumentsBundle and read back in onViewCreated, so both sides
         * depend on this one key.
         */
        private val CATEGORY_EXTRA = "CATEGORY_EXTRA"
        const val SPAN_COUNT = 2
    }

    protected lateinit var shopCategory: ShopCategoryModel
    protected val toolbar by view<Toolbar>(R.id.toolbar)
    protected val recyclerView by view<RecyclerView>(R.id.products_list)

    /**
     * Reads the lateinit adapter, so it throws if called before onCreate has run.
     */
    val itemCount: Int
        get() = adapter.itemCount

    private val swipeRefreshView by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    private val brandPlaceholderView by view<BrandPlaceholderView>(R.id.empty_placeholder)
    private val emptyListPlaceholder by view<View>(R.id.no_results_found_stub)
    private val animatedSearchView by view<AnimatedSearchView>(R.id.animated_search_view)

    private lateinit var presenter: ProductListContract.Presenter
    protected lateinit var menuController: MenuController
    private lateinit var adapter: FilterableProductsListAdapter<*>
    private lateinit var menu: Menu

    /**
     * Set only by loadMoreItems and cleared by every presenter callback; it blocks repeated page
     * requests and makes syncUiState return early.
     */
    private var isLoading: Boolean = false
    /**
     * Starts true so the first scroll to the end can page; after that it is the inverse of the
     * last response's isLast.
     */
    private var isMoreDataAvailable: Boolean = true

    /**
     * calculateUiState picks a value from the adapter's emptiness and filter text, and
     * syncUiWithCurrentState maps it to view visibility.
     */
    enum class UiState {
        SHOW_LIST,
        SHOW_FILTERED_LIST,
        SHOW_BRAND,
        SHOW_EMPTY
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        Timber.d("onAttach")
        // The host activity must implement MenuController, because onCreate builds the adapter
        // from it.
        menuController = activity!!.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Built in onCreate, so it outlives a destroyed view; getCategoryProducts then skips the
        // request when items are already held.
        adapter = menuController.shopTemplate.getProductListAdapter(menuController)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Paired with the unregister in onDestroyView, so the bus handlers run only while a view
        // exists.
        EventBus.getDefault().register(this)

        // The cast to a non-null type throws if the arguments lack the category, so callers should
        // build them with getCategoryArgumentsBundle.
        shopCategory = arguments?.getParcelable(CATEGORY_EXTRA) as ShopCategoryModel

        presenter = ProductListPresenter(this, menuController)
        brandPlaceholderView.setText(R.string.SHOP_COMING_SOON)
        initLogo(brandPlaceholderView, menuController)
        brandPlaceholderView.showBrand()
        // Prepared but hidden until calculateUiState returns SHOW_BRAND.
        brandPlaceholderView.setVisible(false)
        swipeRefreshView.setColorSchemeColors(menuController.getBrandColor())
        swipeRefreshView.setOnRefreshListener(this)
        // Must run after the presenter is assigned, because it may call requestProducts.
        getCategoryProducts()
        initToolbar()
        initSearchView()
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    private fun initSearchView() {
        with(animatedSearchView) {
            // Each text change filters the adapter and re-checks visibility, so a query with no
            // matches shows the no-results stub.
            onTextChange = { text ->
                adapter.filterList(text)
                syncUiState()
            }
            // Hides the product-list menu group while search is open and brings it back on close,
            // using the menu stored by onPrepareOptionsMenu.
            onOpenStateChanged = { opened ->
                this@BaseProductListFragment.menu.setGroupVisible(R.id.group_menu_product_list, !opened)
            }
        }
    }

    @CallSuper
    protected fun initRecycler() {
        recyclerView.adapter = adapter
        recyclerView.layoutManager = getChildLayoutManager()
        // The cast throws unless the subclass returns a LinearLayoutManager or one of its
        // subclasses.
        recyclerView.addOnScrollListener(getRecyclerListener(getChildLayoutManager() as LinearLayoutManager, this))
    }

    protected abstract fun findLastCompletelyVisibleItemPosition(): Int

    protected abstract fun getChildLayoutManager(): RecyclerView.LayoutManager

    /**
     * Example: with 20 items and the last completely visible position 19, 19 + 1 == 20, so a page
     * is requested if none is in flight and the last response was not the last page.
     */
    override fun isNeedToLoadMore(): Boolean {
        val lastVisiblePosition = findLastCompletelyVisibleItemPosition()
        val totalItemsCount = adapter.itemCount
        return !isLoading &&
                isMoreDataAvailable &&
                (lastVisiblePosition + 1) == totalItemsCount
    }

    override fun loadMoreItems() {
        isLoading = true
        // Sends the adapter's last item id and a true flag, where requestProducts sends null and
        // false.
        presenter.requestProductsListByCategory(shopCategory.id, adapter.getLastItemId(), true)
    }

    private fun getCategoryProducts() {
        initRecycler()
        // A non-empty adapter means the view was recreated with data kept, so no request is made.
        if (adapter.isEmpty()) {
            requestProducts()
        }
    }

    private fun requestProducts() {
        presenter.requestProductsListByCategory(shopCategory.id, null, false)
    }

    override fun onResume() {
        super.onResume()
        setTitle(shopCategory.name)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops the refresh spinner and its animation when the fragment pauses, so it is not left
        // running.
        with(swipeRefreshView) {
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
        hideLoading()
        hideKeyboard(activity)
    }

    protected abstract fun setTitle(title: String)

    /**
     * Keeps the menu for the search callback and refreshes the cart counter each time the menu is
     * prepared.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        this.menu = menu
        menuController.productCartManager.updateCounter(menu, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")
        inflater.inflate(getMenuLayoutId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    protected abstract fun getMenuLayoutId(): Int

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Opening search consumes the event, and other items fall through to super.
            R.id.menu_item_search -> animatedSearchView.open(activity!!)

            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    protected abstract fun initToolbar()

    override fun getPresenter(): BasePresenter? {
        return presenter
    }

    override fun onDestroyView() {
        Timber.d("onDestroyView")
        EventBus.getDefault().unregister(this)
        // Detaches the layout manager before the view is torn down; initRecycler sets a fresh one
        // on the next view.
        recyclerView.layoutManager = null
        super.onDestroyView()
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        // Requests the first page again without setting isLoading, so scrolling can still start a
        // page request meanwhile.
        requestProducts()
    }

    override fun onProductsReceived(products: PaginationResponse<ProductModel>) {
        isLoading = false
        isMoreDataAvailable = !products.isLast
        // Replaces the whole list, while onGetPaginationProducts appends to it.
        adapter.setData(products.data)
        syncUiState()
    }

    override fun onGetPaginationProducts(products: PaginationResponse<ProductModel>) {
        isLoading = false
        isMoreDataAvailable = !products.isLast
        adapter.appendData(products.data)
        syncUiState()
    }

    override fun onErrorReceived(serverErrorId: Int?, serverErrorMsg: String?) {
        isLoading = false
        // The non-null assertion throws if the fragment is detached when the error arrives.
        context!!.showErrorToast(serverErrorId, serverErrorMsg)
        syncUiState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishClickedEventReceived(event: WishButtonClickedEvent) {
        Timber.d("onWishClickedEventReceived")
        val product = event.product
        // The flag flips before the request, so the heart updates at once, and the new value picks
        // add or remove; toggleWishListButton flips the same flag back.
        product.isWished = !product.isWished
        adapter.notifyDataSetChanged()
        if (product.isWished) {
            presenter.requestAddToWishList(product)
        } else {
            presenter.requestRemoveFromWishList(product)
        }
    }

    /**
     * Same event type as the handler above, so every post reaches both; sticky also delivers the
     * last posted event on register, updating that product in the adapter.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onWishEventReceived(event: WishButtonClickedEvent) {
        Timber.d("onWishEventReceived")
        adapter.updateProduct(event.product)
    }

    override fun toggleWishListButton(product: ProductModel) {
        Timber.d("toggleWishListButton")
        product.isWished = !product.isWished
        adapter.notifyDataSetChanged()
    }

    /**
     * Without a threadMode it runs on the posting thread, and it clears the search filter and
     * re-syncs visibility.
     */
    @Subscribe
    fun onShowMenuEvent(event: ShowMenuEvent) {
        adapter.filterList("")
        syncUiState()
    }

    protected fun getCategoryArgumentsBundle(category: ShopCategoryModel): Bundle {
        val args = Bundle()
        args.putParcelable(BaseProductListFragment.CATEGORY_EXTRA, category)
        return args
    }

    private fun syncUiState() {
        // While a page request is in flight, the spinner and visibility stay as they are; the page
        // callback clears the flag and syncs again.
        if (isLoading) {
            return
        }
        with(swipeRefreshView) {
            isRefreshing = false
        }
        hideLoading()
        syncVisibilitiesByState()
    }

    private fun syncVisibilitiesByState() {
        syncUiWithCurrentState(calculateUiState())
    }

    @CallSuper
    protected open fun syncUiWithCurrentState(uiState: UiState) {
        recyclerView.setVisible(uiState == UiState.SHOW_LIST || uiState == UiState.SHOW_FILTERED_LIST)
        // The swipe layout stays visible for the brand state too, and hides only when the
        // no-results stub shows.
        swipeRefreshView.setVisible(uiState != UiState.SHOW_EMPTY)
        emptyListPlaceholder.setVisible(uiState == UiState.SHOW_EMPTY)
        brandPlaceholderView.setVisible(uiState == UiState.SHOW_BRAND)
    }

    private fun calculateUiState(): UiState =
            when {
                // Example: no items and no filter gives SHOW_BRAND; no items with filter "abc"
                // gives SHOW_EMPTY; items with "abc" gives SHOW_FILTERED_LIST; items with no
                // filter gives SHOW_LIST.
                adapter.isEmpty() && adapter.filterQueue.isEmpty() -> UiState.SHOW_BRAND
                adapter.isEmpty() -> UiState.SHOW_EMPTY
                adapter.filterQueue.isNotEmpty() -> UiState.SHOW_FILTERED_LIST
                else -> UiState.SHOW_LIST
            }
}
