/*
 * Blueberry variant of the addon screen, supplying its own layout, placeholder image and a toolbar
 * styled together with a status-bar view, showing titles directly on the toolbar.
 */
package com.ralvevex.app10152.fragment.addon

import android.os.Bundle
import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app10152.util.extension.android.view

import kotlin.jvm.JvmStatic

class BlueberryAddonFragment : BaseAddonFragment() {

    private val statusBar: View by view(R.id.status_bar)

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun getDefaultImage() = R.drawable.ic_blueberry_placeholder

    override fun getLayoutRes() = R.layout.fragment_addon_blueberry

    companion object {

        @JvmStatic
        fun newInstance(pageId: Int): BlueberryAddonFragment {
            val fragment = BlueberryAddonFragment()
            val args = Bundle()
            args.putInt(PAGE_ID_EXTRA, pageId)
            fragment.arguments = args
            return fragment
        }
    }

}
