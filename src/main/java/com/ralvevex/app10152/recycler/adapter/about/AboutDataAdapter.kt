/*
 * Shows a list of AppDataModel rows. Each row is inflated from the layout id that the menu
 * controller's main template supplies and is bound by AboutDataViewHolder, which also gets the
 * section-click callback. addAll replaces the whole list and redraws every row.
 */
package com.ralvevex.app10152.recycler.adapter.about

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.about.appdata.AppDataModel
import com.ralvevex.app10152.model.about.appdata.SectionType
import com.ralvevex.app10152.recycler.holder.about.AboutDataViewHolder
import com.ralvevex.app10152.util.extension.android.inflate

class AboutDataAdapter(private val menuController: MenuController, private val onSectionClicked: (sectionType: SectionType) -> Unit)
    : RecyclerView.Adapter<AboutDataViewHolder>() {

    private val appDataModels: MutableList<AppDataModel> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AboutDataViewHolder {
        // The template is asked for the layout on each holder creation, so a changed template
        // affects only holders created afterwards.
        return AboutDataViewHolder(parent.inflate(menuController.getMainTemplate().getAppDataLayoutId()), onSectionClicked)
    }

    override fun onBindViewHolder(holder: AboutDataViewHolder, position: Int) {
        holder.bind(appDataModels[position])
    }

    override fun getItemCount(): Int {
        return appDataModels.size
    }

    /**
     * The list is cleared before the new elements are added, so passing an empty list empties the
     * view. The caller's list itself is not kept.
     */
    fun addAll(appDataModels: List<AppDataModel>) {
        this.appDataModels.clear()
        this.appDataModels.addAll(appDataModels)

        notifyDataSetChanged()
    }
}
