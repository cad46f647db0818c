/*
 * A base fragment lists the shop categories under one parent category, or the top level when it
 * has no parent, with pull-to-refresh and a branded placeholder for an empty list. onCreate must
 * run first, because it casts the host activity to MenuController, which later steps use for
 * colours, the adapter, requests and the cart counter. onViewCreated reads the parent from the
 * arguments, creates the presenter, builds the recycler and requests data only when the adapter
 * holds no items. The presenter answers through the success and error callbacks. Subclasses supply
 * the layout and menu resources.
 */
package com.ralvevex.app10152.fragment.shop.category

import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.annotation.MenuRes
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuActivity
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.base.fragment.BaseFragment
import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.model.settings.NavigationItem
import com.ralvevex.app10152.model.shop.ShopCategoryModel
import com.ralvevex.app10152.recycler.adapter.shop.ShopCategoryAdapter
import com.ralvevex.app10152.util.initLogo
import com.ralvevex.app10152.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.toast.showErrorToast
import com.ralvevex.app10152.view.BrandPlaceholderView
import com.ralvevex.app10152.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

abstract class BaseShopCategoriesFragment : BaseFragment(), ShopCategoriesContract.View {
    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    private val placeholder: BrandPlaceholderView by view(R.id.empty_placeholder)

    protected lateinit var menuController: MenuController

    private lateinit var recyclerAdapter: ShopCategoryAdapter

    private lateinit var presenter: ShopCategoriesContract.Presenter

    protected var parentCategory: ShopCategoryModel? = null

    internal var title = ""

    @get:MenuRes
    abstract val menuLayoutId: Int
    @get:LayoutRes
    abstract val layoutId: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are never called, so no cart
        // menu or counter appears.
        setHasOptionsMenu(true)

        // A host that is not a MenuActivity throws ClassCastException here, before any view work.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        title = getString(R.string.SHOP_CATEGORIES)
        // A missing argument or a stored null both leave parentCategory null, which selects the
        // top-level list and enables the drawer.
        parentCategory = arguments?.getParcelable(PARENT_CATEGORY_EXTRA)

        presenter = ShopCategoriesPresenter(this, menuController)

        refreshLayout.apply {
            setColorSchemeColors(menuController.brandColor)
            setOnRefreshListener(this@BaseShopCategoriesFragment)
        }

        placeholder.setText(R.string.SHOP_COMING_SOON)
        initLogo(placeholder, menuController)

        initRecycler()

        // initRecycler has just assigned recyclerAdapter, so this lateinit read is safe only
        // because of the order of these calls.
        if (recyclerAdapter.isEmpty()) {
            presenter.requestShopCategories(parentCategory?.id)
        } else {
            recyclerAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        Timber.d("onCreateOptionsMenu")
        inflater!!.inflate(menuLayoutId, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        // This runs each time the menu is prepared, so the cart badge is refreshed whenever the
        // menu is invalidated.
        menuController.productCartManager.updateCounter(menu!!, menuController)

        super.onPrepareOptionsMenu(menu)
    }

    private fun initRecycler() {
        Timber.d("initRecycler")

        placeholder.setColor(menuController.brandColor)

        // The boolean is true for subcategory screens, where a parent was passed.
        recyclerAdapter = menuController.shopTemplate.getShopCategoriesAdapter(menuController, parentCategory != null)
        recycler.apply {
            setHasFixedSize(true)
            // The recycler shows the placeholder in place of the list while the adapter is empty.
            setEmptyView(placeholder)

            layoutManager = LinearLayoutManager(context)
            adapter = recyclerAdapter
        }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")

        refreshLayout.apply {
            // Clearing the spinner on pause keeps it from still spinning when the fragment
            // returns, if a request ended while it was paused.
            isRefreshing = false

            destroyDrawingCache()
            clearAnimation()
        }
    }

    override fun getPresenter(): BasePresenter? {
        return presenter
    }

    /**
     * The drawer is offered only on the top-level list, not inside a subcategory.
     */
    override fun isDrawerEnabled(): Boolean = parentCategory == null

    override fun onRefresh() {
        Timber.d("onRefresh")
        // A refresh sends the same request as the first load, using the same parent id.
        presenter.requestShopCategories(parentCategory?.id)
    }

    override fun onShopCategoriesRequestSuccess(shopCategories: MutableList<ShopCategoryModel>) {
        refreshLayout.isRefreshing = false

        if (shopCategories.isNotEmpty()) {
            // Results are appended with addAll; the adapter is not cleared first.
            recyclerAdapter.addAll(shopCategories)
        } else {
            // An empty response shows the brand logo in the placeholder, which the recycler
            // already displays for an empty adapter.
            placeholder.showBrand()
        }
    }

    override fun onShopCategoriesRequestError(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false

        // Items already shown stay visible after an error; the brand placeholder is used only when
        // nothing is loaded.
        if (recyclerAdapter.isEmpty()) {
            placeholder.showBrand()
        }

        showErrorToast(context!!, errorId, errorMsg)
        // This asks the recycler to rebind the current items, although the error changed none of
        // them.
        recyclerAdapter.notifyDataSetChanged()
    }

    fun getArgumentsBundle(parentCategory: ShopCategoryModel? = null): Bundle {
        val bundle = Bundle()
        // A null parent is stored too; onViewCreated reads it back as null.
        bundle.putParcelable(PARENT_CATEGORY_EXTRA, parentCategory)

        return bundle
    }

    // Category name first, then the server-configured shop title, then the default title
    protected fun toolbarTitle(): String = parentCategory?.name.takeIfNotNullNorEmpty()
            ?: run {
                val serverTitle = menuController.menuConfigStorage().findNavigationItemTitleByType(NavigationItem.MenuType.SHOP)
                // title holds the localized default only after onViewCreated; before that it is
                // "".
                if (serverTitle.isNullOrEmpty()) title else serverTitle
            }

    companion object {
        val TAG: String = BaseShopCategoriesFragment::class.java.simpleName
        protected const val PARENT_CATEGORY_EXTRA = "PARENT_CATEGORY_EXTRA"
        protected const val ROOT_CATEGORY_ID = -1
    }

}
