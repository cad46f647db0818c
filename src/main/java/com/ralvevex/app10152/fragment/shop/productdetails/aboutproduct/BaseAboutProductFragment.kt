/*
 * Shows a product's list of Description items in a vertical RecyclerView and leaves the layout,
 * the cart menu and the way the title is shown to subclasses. A subclass's factory stores the list
 * in the arguments through getArgumentsBundle. onCreate takes the host activity as the
 * MenuController. onCreateView inflates the subclass layout, and onViewCreated reads the list
 * back, sets the title and fills the recycler. The options menu comes from getMenuId, and its cart
 * counter is refreshed through the controller each time the menu is prepared.
 */
package com.ralvevex.app10152.fragment.shop.productdetails.aboutproduct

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

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuActivity
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app10152.model.shop.productdetails.Description
import com.ralvevex.app10152.recycler.adapter.shop.AboutProductRecyclerAdapter
import com.ralvevex.app10152.util.extension.android.view

import timber.log.Timber

abstract class BaseAboutProductFragment: Fragment(), OnDrawerOptionEnabled {
    
    companion object {
        val TAG = BaseAboutProductFragment::class.java.name
        /**
         * Key shared by getArgumentsBundle, which writes the list, and onViewCreated, which reads
         * it, so both sides must use this same constant.
         */
        private val DETAILS_LIST_PREF = "DETAILS_LIST_PREF"
    }
    
    private val aboutProductRecycler by view<RecyclerView>(R.id.about_product_recycler)
    
    /**
     * Stays null if the fragment has no arguments or the key is missing.
     */
    private var aboutProductModels: ArrayList<Description>? = null
    
    /**
     * Set in onCreate, so it may only be read from onCreate onward, as onPrepareOptionsMenu,
     * initRecycler and the subclasses' onViewCreated do.
     */
    protected lateinit var menuController: MenuController
    
    protected abstract @LayoutRes fun getLayoutId(): Int

    protected abstract fun setTitle(title: String)

    protected abstract @MenuRes fun getMenuId(): Int
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment's onCreateOptionsMenu and onPrepareOptionsMenu would not be
        // called, and the cart menu and its counter would not appear.
        setHasOptionsMenu(true)
        
        // Throws ClassCastException if the host activity is not a MenuActivity.
        menuController = activity as MenuActivity
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        Timber.d("onCreateView")
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        aboutProductModels = arguments?.getParcelableArrayList<Description>(DETAILS_LIST_PREF)
        // Runs after the view exists, which subclasses need because their setTitle looks up the
        // toolbar in it.
        setTitle(getString(R.string.DETAILS))
        initRecycler()
    }
    
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater!!.inflate(getMenuId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }
    
    override fun onPrepareOptionsMenu(menu: Menu?) {
        val productCartManager = menuController.getProductCartManager()
        // Runs each time the menu is prepared, so the counter follows the current cart contents.
        productCartManager.updateCounter(menu!!, menuController)

        super.onPrepareOptionsMenu(menu)
    }
    
    override fun isDrawerEnabled() = false

    private fun initRecycler() {
        val context = context
        val manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val adapter = AboutProductRecyclerAdapter(menuController)
        
        // A null or empty list leaves the recycler with no layout manager or adapter, so the
        // screen shows no rows; a list of three Descriptions gives three updateList entries.
        if (aboutProductModels != null && aboutProductModels!!.isNotEmpty()) {
            aboutProductRecycler.layoutManager = manager
            aboutProductRecycler.adapter = adapter
            
            adapter.updateList(aboutProductModels!!)
        }
    }

    /**
     * Protected so that subclass factories can build their arguments with the same key this class
     * reads.
     */
    protected fun getArgumentsBundle(aboutProductModels: ArrayList<Description>): Bundle {
        val args = Bundle()
        args.putParcelableArrayList(DETAILS_LIST_PREF, aboutProductModels)
        return args
    }
}
