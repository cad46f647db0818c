/*
 * Substance-style variant of the category screen. It supplies its own layout, sets up the
 * substance toolbar together with the plain toolbar after the base setup, and sends titles to the
 * substance toolbar.
 */
package com.ralvevex.app10152.fragment.booking.category

import android.os.Bundle
import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.initSubstanceToolbar
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceBookingCategoryFragment : BaseBookingCategoryFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun getLayoutRes(): Int {
        // This layout needs every id the base class looks up, plus substance_toolbar.
        return R.layout.fragment_booking_category_substance
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    companion object {
        /**
         * Takes no arguments, because the screen gets its data through the host MenuController.
         */
        fun newInstance(): SubstanceBookingCategoryFragment {
            return SubstanceBookingCategoryFragment()
        }
    }
}
