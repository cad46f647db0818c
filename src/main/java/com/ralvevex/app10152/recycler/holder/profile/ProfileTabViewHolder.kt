/*
 * Drives one profile category tab: each bind sets its brand colour, icon, title, counter and
 * gradient, then marks it selected or default. Clicks are wired once, but the callback they call
 * is swapped on every bind.
 */
package com.ralvevex.app10152.recycler.holder.profile

import android.support.v7.widget.RecyclerView
import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.account.CategoryInformationModel
import com.ralvevex.app10152.view.profiletab.BaseProfileTabView

class ProfileTabViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {
    /**
     * A click before the first bind finds this lateinit unset and throws, so bind must run before
     * the tab is clickable.
     */
    private lateinit var onCategoryClickedListener: () -> Unit
    private val baseProfileTabView = root.findViewById<BaseProfileTabView>(R.id.tab_item)
    private val defaultTitles = root.resources.getStringArray(R.array.profile_category_titles)

    init {
        // The lambda reads the field at click time, so a recycled holder calls whichever listener
        // its latest bind stored.
        baseProfileTabView.setOnClickListener { onCategoryClickedListener() }
    }

    fun bind(item: CategoryInformationModel, isNewCategoryChosen: Boolean, listener: () -> Unit) {
        val categoryType = item.categoryType
        onCategoryClickedListener = listener

        baseProfileTabView.brandColor = menuController.brandColor
        baseProfileTabView.setIcon(menuController.mainTemplate.getTabIcon(categoryType))
        // categoryType indexes the profile_category_titles array directly, so it must lie within
        // that array's bounds.
        baseProfileTabView.setTitle(defaultTitles[categoryType])
        baseProfileTabView.setCounter(item.counter.toString())

        val brandGradient = menuController.brandGradient
        baseProfileTabView.setCardGradientBackground(brandGradient)

        // The tab is explicitly reset to default when not chosen, so a recycled holder does not
        // keep an earlier selected state.
        if (isNewCategoryChosen) baseProfileTabView.setSelected()
        else baseProfileTabView.setDefault()
    }
}
