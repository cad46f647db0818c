/*
 * Binds one page section into a card with a title, a description, a share toggle and a nested list
 * of the section's buttons, and leaves the image area to subclasses. The constructor builds the
 * nested list and its adapter once per holder. Each bind stores the section, fills the text views,
 * shows or hides the share toggle, and then hands off to initSectionPhotos and the buttons
 * adapter. The share click handler reads the stored section, so bind must run before that handler
 * can fire.
 */
package com.ralvevex.app10152.recycler.holder.page

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.addon.TabSectionsItem
import com.ralvevex.app10152.recycler.adapter.page.SectionButtonsRecyclerAdapter
import com.ralvevex.app10152.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app10152.util.extension.android.setVisible

import org.greenrobot.eventbus.EventBus
import com.ralvevex.app10152.model.eventbus.AddSectionToShareListEvent

abstract class BaseSectionViewHolder(itemView: View, protected val menuController: MenuController)
    : RecyclerView.ViewHolder(itemView) {

    protected val sectionNameTv: TextView = itemView.findViewById(R.id.section_name_tv)
    protected val sectionDescriptionTv: TextView = itemView.findViewById(R.id.section_description_tv)
    protected val buttonsRecyclerView: RecyclerView = itemView.findViewById(R.id.buttons_recycler_view)
    protected val shareButtonView: CheckedTextView = itemView.findViewById(R.id.section_send_by_email_tv)
    /**
     * Created once in init and reused for every section this holder is bound to.
     */
    protected var sectionButtonsRecyclerAdapter: SectionButtonsRecyclerAdapter
    protected lateinit var sectionItem: TabSectionsItem

    init {
        sectionButtonsRecyclerAdapter = SectionButtonsRecyclerAdapter(menuController)
        buttonsRecyclerView.adapter = sectionButtonsRecyclerAdapter
        buttonsRecyclerView.layoutManager = LinearLayoutManager(itemView.context)
        buttonsRecyclerView.addItemDecoration(
            SpaceAfterItemsDecoration(buttonsRecyclerView.resources.getDimension(R.dimen.bottom_page_recycler_item_button_padding).toInt()))

        // The share checkbox is passed to the main template once per holder, before its click
        // listener is attached.
        menuController.mainTemplate.initAddonSendByEmailCheckBox(shareButtonView, menuController)
        // Toggles the section's membership in the share list
        shareButtonView.setOnClickListener {
            // The new state is the inverse of the current one. It is posted with the section id
            // before the view changes, so subscribers receive the state the checkbox is about to
            // show.
            val isChecked = !shareButtonView.isChecked
            EventBus.getDefault().post(AddSectionToShareListEvent(isChecked, sectionItem.id))
            shareButtonView.isChecked = isChecked
        }
    }

    fun bind(item: TabSectionsItem, isShowSharing: Boolean) {
        sectionItem = item
        sectionNameTv.text = item.title
        sectionDescriptionTv.text = item.description
        shareButtonView.setVisible(isShowSharing)

        // Subclass photo setup runs after the text and the share visibility are set.
        initSectionPhotos(item)
        initSectionButtonsRecycler(item)
    }

    abstract fun initSectionPhotos(sectionItem: TabSectionsItem)

    private fun initSectionButtonsRecycler(sectionsItem: TabSectionsItem) {
        val sectionButtonsRecyclerAdapter = sectionButtonsRecyclerAdapter
        sectionButtonsRecyclerAdapter.isShowButtonsAsLink = sectionsItem.displayButtonsAsLink
        sectionButtonsRecyclerAdapter.addAll(sectionsItem.buttons)
    }
}
