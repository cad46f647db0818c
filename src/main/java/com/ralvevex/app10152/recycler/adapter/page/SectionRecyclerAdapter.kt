/*
 * Shows a page's tab sections, one row per TabSectionsItem, and picks the layout from how many
 * sections there are. updateItems either replaces the list or, when paginating, appends to it, and
 * then redraws everything. A lone section gets the single-page holder built by the main template;
 * otherwise each row gets ItemMultiSectionViewHolder. Every holder is bound with its section plus
 * the sharing flag given at construction.
 */
package com.ralvevex.app10152.recycler.adapter.page

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.addon.TabSectionsItem
import com.ralvevex.app10152.recycler.holder.page.BaseSectionViewHolder
import com.ralvevex.app10152.recycler.holder.page.ItemMultiSectionViewHolder
import com.ralvevex.app10152.util.extension.android.inflate

class SectionRecyclerAdapter(
        private val menuController: MenuController,
        private val isShowSharing: Boolean
) : RecyclerView.Adapter<BaseSectionViewHolder>() {

    companion object {
        private const val SINGLE_SECTION_VIEW_TYPE = 0
        private const val MULTI_SECTION_VIEW_TYPE = 1
    }

    private val sectionList = mutableListOf<TabSectionsItem>()

    /**
     * With pagination true the new sections are appended, so 3 existing plus 2 new gives 5 rows.
     * With false the list becomes exactly the 2 passed.
     */
    fun updateItems(sections: List<TabSectionsItem>, pagination: Boolean) {
        val sectionList = sectionList
        if (!pagination) {
            sectionList.clear()
        }
        sectionList.addAll(sections)
        // A full refresh fits here because appending can turn a lone section into several, which
        // changes the view type of row 0 as well.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseSectionViewHolder {
        return when (viewType) {
            SINGLE_SECTION_VIEW_TYPE -> menuController.mainTemplate.getItemSinglePageViewHolder(menuController, parent)
            MULTI_SECTION_VIEW_TYPE -> ItemMultiSectionViewHolder(parent.inflate(menuController.mainTemplate.getItemMultiSelectionLayoutId()), menuController)
            else -> throw IllegalArgumentException("No item view type found")
        }
    }

    override fun getItemCount() = sectionList.size

    override fun onBindViewHolder(holder: BaseSectionViewHolder, position: Int) {
        holder.bind(sectionList[position], isShowSharing)
    }

    // A lone section uses the single-page layout, several use the multi-section one
    override fun getItemViewType(position: Int) = if (itemCount <= 1) SINGLE_SECTION_VIEW_TYPE else MULTI_SECTION_VIEW_TYPE
}
