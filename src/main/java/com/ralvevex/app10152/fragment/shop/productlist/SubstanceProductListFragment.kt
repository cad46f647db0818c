/*
 * Single-column product list whose title sits in a SubstanceToolbarLayout rather than the standard
 * toolbar. It gives the parent list fragment a LinearLayoutManager and reports the last completely
 * visible position from that manager. It also opts into the options menu in onCreate.
 */
package com.ralvevex.app10152.fragment.shop.productlist

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.shop.ShopCategoryModel
import com.ralvevex.app10152.util.initSubstanceToolbar
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.view.substance.SubstanceToolbarLayout

class SubstanceProductListFragment : BaseProductListFragment() {

    companion object {
        @JvmStatic fun newInstance(category: ShopCategoryModel) = SubstanceProductListFragment().apply {
            arguments = getCategoryArgumentsBundle(category)
        }
    }

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    /**
     * Lazy, so the context is read when the layout manager is first asked for, not when the
     * fragment is constructed.
     */
    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(context)
    }

    override fun getChildLayoutManager(): RecyclerView.LayoutManager = layoutManager

    override fun findLastCompletelyVisibleItemPosition() = layoutManager.findLastCompletelyVisibleItemPosition()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment would take no part in the options menu.
        setHasOptionsMenu(true)
    }

    override fun initToolbar() {
        // The category name is put on the custom toolbar first, before initSubstanceToolbar links
        // it with the standard toolbar through the menu controller.
        setTitle(shopCategory.name)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    /**
     * Writes to substanceToolbar, so the standard toolbar's title stays untouched.
     */
    public override fun setTitle(title: String) {
        substanceToolbar.title = title
    }

    override fun getLayoutResId() = R.layout.fragment_product_list_substance

    override fun getMenuLayoutId() = R.menu.menu_substance_product_list
}
