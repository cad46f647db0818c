/*
 * Supplies the substance variant of the addon screen to BaseAddonFragment. newInstance puts the
 * page id into the arguments bundle under the base class's key. The base class then calls back
 * here for the layout, the placeholder image, the toolbar setup and the title, and both toolbar
 * calls go to the SubstanceToolbarLayout found by id.
 */
package com.ralvevex.app10152.fragment.addon

import android.os.Bundle
import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.initSubstanceToolbar
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.view.substance.SubstanceToolbarLayout

class SubstanceAddonFragment : BaseAddonFragment() {
    companion object {
        @JvmStatic
        fun newInstance(pageId : Int) : SubstanceAddonFragment {
            val fragment = SubstanceAddonFragment()
            val bundle = Bundle()
            bundle.putInt(BaseAddonFragment.Companion.PAGE_ID_EXTRA, pageId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun getDefaultImage() : Int = R.drawable.ic_substance_placeholder
    override fun getLayoutRes() : Int = R.layout.fragment_addon_substance
}
