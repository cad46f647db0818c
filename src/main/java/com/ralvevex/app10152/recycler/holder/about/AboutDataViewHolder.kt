/*
 * Binds an AppDataModel into a section row. It shows an optional logo, a title taken from a string
 * resource, and the data entries joined one per line. Clicking the row passes the model's
 * sectionType to listener.
 */
package com.ralvevex.app10152.recycler.holder.about

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.about.appdata.AppDataModel
import com.ralvevex.app10152.model.about.appdata.SectionType

class AboutDataViewHolder(private val root: View, val listener: ((SectionType) -> Unit)) : RecyclerView.ViewHolder(root) {

    /**
     * Nullable because the layout may lack a logo view. In that case bind skips the image.
     */
    private val sectionIv: ImageView? = root.findViewById(R.id.section_logo_iv)
    private val sectionNameTv = root.findViewById<TextView>(R.id.section_name_tv)
    private val dataListTv = root.findViewById<TextView>(R.id.data_list_tv)

    fun bind(appDataModel: AppDataModel) {
        sectionIv?.setImageResource(appDataModel.sectionLogoId)
        sectionNameTv.setText(appDataModel.sectionTitleId)
        val list = TextUtils.join("\n", appDataModel.dataList)
        dataListTv.text = list
        // The click listener is set again on each bind, so a recycled holder reports the section
        // it currently shows.
        root.setOnClickListener { listener(appDataModel.sectionType) }
    }
}
