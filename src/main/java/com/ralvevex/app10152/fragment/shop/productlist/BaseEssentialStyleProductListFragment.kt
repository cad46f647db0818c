/*
 * Base for the grid-style product lists. It gives the parent list fragment a GridLayoutManager of
 * SPAN_COUNT columns and answers position queries from that same manager. The toolbar and the
 * status bar view are set up together through the menu controller.
 */
package com.ralvevex.app10152.fragment.shop.productlist

import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app10152.util.extension.android.view

abstract class BaseEssentialStyleProductListFragment : BaseProductListFragment() {

    private val statusBar: View by view(R.id.status_bar)

    /**
     * SPAN_COUNT columns per row; VioletProductListFragment passes the same count to its spacing
     * decoration.
     */
    private val layoutManager: GridLayoutManager by lazy {
        GridLayoutManager(context, SPAN_COUNT)
    }

    override fun getChildLayoutManager(): GridLayoutManager = layoutManager

    /**
     * The answer comes from the grid manager's last visible position, so a row that is only partly
     * on screen still counts.
     */
    override fun findLastCompletelyVisibleItemPosition() = layoutManager.findLastVisibleItemPosition()

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setTitle(title: String) {
        toolbar.title = title
    }

    /**
     * Both grid-style fragments shown here inherit this menu, because neither overrides it.
     */
    override fun getMenuLayoutId() = R.menu.menu_blueberry_product_list
}
