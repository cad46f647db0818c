/*
 * Lists product description entries, using a row layout chosen by the shop template of the
 * MenuController. updateList replaces the whole list and redraws every row, and each row is bound
 * from the entry at its position.
 */
package com.ralvevex.app10152.recycler.adapter.shop

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.shop.productdetails.Description
import com.ralvevex.app10152.recycler.holder.shop.AboutProductViewHolder
import com.ralvevex.app10152.util.extension.android.inflate

class AboutProductRecyclerAdapter(private val menuController: MenuController): RecyclerView.Adapter<AboutProductViewHolder>() {

    private val aboutProductList = ArrayList<Description>()

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): AboutProductViewHolder {
        // The layout id is asked of the template each time a holder is created, so new rows follow
        // whichever template is set at that moment.
        val rootView = viewGroup.inflate(menuController.shopTemplate.aboutProductItemLayoutId())
        return AboutProductViewHolder(rootView)
    }

    override fun onBindViewHolder(aboutProductViewHolder: AboutProductViewHolder, i: Int) {
        aboutProductViewHolder.bind(aboutProductList[i])
    }

    override fun getItemCount(): Int {
        return aboutProductList.size
    }

    fun updateList(aboutProductModels: List<Description>) {
        aboutProductList.clear()
        aboutProductList.addAll(aboutProductModels)
        notifyDataSetChanged()
    }
}
