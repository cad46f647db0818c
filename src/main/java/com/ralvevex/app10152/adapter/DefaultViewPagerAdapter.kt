/*
 * A fragment pager adapter over a mutable list that callers fill with addFragment or empty with
 * clear. Position maps straight to list index.
 */
package com.ralvevex.app10152.adapter

import android.os.Parcelable
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

class DefaultViewPagerAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(manager) {

    private val fragmentList: MutableList<Fragment> = mutableListOf()

    override fun getItem(position: Int) = fragmentList[position]

    override fun getCount() = fragmentList.size

    fun addFragment(fragment: Fragment) = fragmentList.add(fragment)

    fun clear() = fragmentList.clear()

    /**
     * Returning null means the adapter hands the pager no saved fragment state to restore.
     */
    override fun saveState(): Parcelable? {
        return null
    }
}
