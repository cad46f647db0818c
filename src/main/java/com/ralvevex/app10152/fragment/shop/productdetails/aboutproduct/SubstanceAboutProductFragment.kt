/*
 * Substance-styled version of the product details screen. newInstance puts the Description list
 * into the arguments. After the base class sets the title and fills the recycler, this class sets
 * up the SubstanceToolbarLayout together with its toolbar. It also supplies its own layout and
 * cart menu resources.
 */
package com.ralvevex.app10152.fragment.shop.productdetails.aboutproduct

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.shop.productdetails.Description
import com.ralvevex.app10152.util.initSubstanceToolbar
import com.ralvevex.app10152.view.substance.SubstanceToolbarLayout

class SubstanceAboutProductFragment: BaseAboutProductFragment() {
    
    companion object {
        @JvmStatic
        fun newInstance(aboutProductModels: ArrayList<Description>): SubstanceAboutProductFragment {
            val fragment = SubstanceAboutProductFragment()
            fragment.arguments = fragment.getArgumentsBundle(aboutProductModels)
            
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs the base setup first, which sets the toolbar title before initSubstanceToolbar is
        // called.
        super.onViewCreated(view, savedInstanceState)

        // Both the SubstanceToolbarLayout and the toolbar must exist in
        // fragment_substance_about_product.
        val layout = getView()!!.findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar)
        val toolbar = getView()!!.findViewById<Toolbar>(R.id.toolbar)
        initSubstanceToolbar(menuController, layout, toolbar)
    }

    /**
     * Invoked by the base onViewCreated once the view exists, so the non-null assertion holds
     * there.
     */
    override fun setTitle(title: String) {
        val toolbar = view!!.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = title
    }

    override fun getLayoutId() = R.layout.fragment_substance_about_product

    override fun getMenuId() = R.menu.menu_substance_cart

}
