/*
 * A fragment pager adapter that keeps fragments and their tab items in two parallel lists.
 * addFragment grows both lists together, so index i in each belongs to the same page.
 */
package com.ralvevex.app10152.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import com.ralvevex.app10152.model.addon.TabsItem

class PagesViewPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

    private val fragments = mutableListOf<Fragment>()
    private val tabsItems = mutableListOf<TabsItem?>()

    fun addFragment(fragment: Fragment, tabsItem: TabsItem?) {
        fragments.add(fragment)
        tabsItems.add(tabsItem)
    }

    override fun getItem(position: Int) = fragments[position]

    override fun getPageTitle(position: Int): String? {
        // A null tab item gives the page no title.
        val item = tabsItems[position] ?: return null
        return item.name
    }

    override fun getCount() = fragments.size

    /**
     * POSITION_NONE tells the pager every page may have changed, so all pages are rebuilt on
     * notifyDataSetChanged.
     */
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }
}
