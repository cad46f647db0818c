/*
 * Adds the essential-style look to the base category screen. After the base setup it styles the
 * toolbar and status bar, and it puts titles directly on the toolbar.
 */
package com.ralvevex.app10152.fragment.booking.category

import android.os.Bundle
import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app10152.util.extension.android.view

import timber.log.Timber

abstract class BaseEssentialStyleBookingCategoryFragment : BaseBookingCategoryFragment() {

    private val statusBar: View by view(R.id.status_bar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Runs after super, so menuController and toolbar are already available.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }
}
