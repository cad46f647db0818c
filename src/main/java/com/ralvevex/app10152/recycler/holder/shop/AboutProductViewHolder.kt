/*
 * Fills a recycler row with a product description, writing its title and body text into two text
 * views that are looked up once when the holder is created and reused on every bind.
 */
package com.ralvevex.app10152.recycler.holder.shop

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.shop.productdetails.Description

class AboutProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val aboutProductTitleTv = itemView.findViewById<TextView>(R.id.item_about_product_title_tv)
    private val aboutProductDescriptionTv = itemView.findViewById<TextView>(R.id.item_about_product_description_tv)

    fun bind(model: Description) {
        aboutProductTitleTv.setText(model.title)
        aboutProductDescriptionTv.setText(model.text)
    }
}
