/*
 * Each bind hands the holder its model, a chosen flag and a click lambda. A tap first goes through
 * setLastChosenPosition, which redraws every tab so the old choice is cleared, and only then calls
 * onTabClicked. addCategory reads the tab's count from appProfile once, when the tab is added;
 * decreaseCounter later lowers the tab's own copy, not appProfile.
 */
package com.ralvevex.app10152.recycler.adapter.profile

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app10152.model.account.AppProfile
import com.ralvevex.app10152.model.account.CategoryInformationModel
import com.ralvevex.app10152.recycler.holder.profile.ProfileTabViewHolder
import com.ralvevex.app10152.util.extension.android.inflate

/**
 * The tab strip of the profile: one tab per added category, with its counter from the profile.
 * A tap marks the tab chosen and hands its position to onTabClicked.
 */
class ProfileTabAdapter(private val menuController: MenuController,
                        private val appProfile: AppProfile,
                        private val onTabClicked: (Int) -> Unit) : RecyclerView.Adapter<ProfileTabViewHolder>() {

    private val categories = mutableListOf<CategoryInformationModel>()
    /**
     * NO_POSITION means that no tab is drawn as chosen until setLastChosenPosition is called.
     */
    private var lastChosenPosition = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ProfileTabViewHolder(parent.inflate(menuController.mainTemplate.getTabLayoutId()), menuController)

    override fun onBindViewHolder(holder: ProfileTabViewHolder, position: Int) {
        // The lambda reads adapterPosition when the tab is tapped, so it stays right after tabs
        // are inserted; a NO_POSITION tap is ignored.
        holder.bind(categories[position], position == lastChosenPosition) {
            val clickedPosition = holder.adapterPosition
            if (clickedPosition != RecyclerView.NO_POSITION) {
                setLastChosenPosition(clickedPosition)
                onTabClicked(clickedPosition)
            }
        }
    }

    override fun getItemCount() = categories.size

    fun addCategory(categoryType: Int) {
        // Adding the same type twice gives two tabs, and decreaseCounter then changes only the
        // first of them.
        categories.add(CategoryInformationModel(categoryType, counterOf(categoryType)))
        notifyItemInserted(categories.size - 1)
    }

    fun setLastChosenPosition(position: Int) {
        lastChosenPosition = position
        // Every tab is redrawn because both the old and the new chosen tab must rebind; the
        // position is not checked against the list size.
        notifyDataSetChanged()
    }

    fun decreaseCounter(categoryType: Int) {
        val position = categories.indexOfFirst { it.categoryType == categoryType }
        // Keeps the counter at zero or above: a call when it is already 0, or for a type that has
        // no tab, does nothing.
        if (position != -1 && categories[position].counter > 0) {
            categories[position].counter--
            notifyItemChanged(position)
        }
    }

    /**
     * Any type other than the three named tabs falls through to wishesCount.
     */
    private fun counterOf(categoryType: Int) = when (categoryType) {
        BaseMyProfileFragment.TAB_FEEDS -> appProfile.feedsCount
        BaseMyProfileFragment.TAB_PURCHASES -> appProfile.purchasesCount
        BaseMyProfileFragment.TAB_APPOINTMENTS -> appProfile.appointmentsCount
        else -> appProfile.wishesCount
    }
}
