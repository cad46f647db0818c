package com.ralvevex.app10152.recycler.adapter.about

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.base.BaseContract
import com.ralvevex.app10152.model.about.SocialLink
import com.ralvevex.app10152.recycler.holder.about.ItemSocialLinkViewHolder
import com.ralvevex.app10152.util.extension.android.inflate

/**
 * Shows SocialLink rows using the fixed item_social_link layout. It hands the BaseContract to each
 * holder so that the row can reach it. addAll swaps in a new list and redraws everything.
 */
class SocialLinkRecyclerAdapter(private val baseContract: BaseContract) : RecyclerView.Adapter<ItemSocialLinkViewHolder>() {

    private val socialLinks: MutableList<SocialLink> = mutableListOf()

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ItemSocialLinkViewHolder {
        return ItemSocialLinkViewHolder(viewGroup.inflate(R.layout.item_social_link), baseContract)
    }

    override fun onBindViewHolder(itemSocialLinkViewHolder: ItemSocialLinkViewHolder, position: Int) {
        itemSocialLinkViewHolder.bind(socialLinks[position])
    }

    override fun getItemCount(): Int {
        return socialLinks.size
    }

    /**
     * Replaces the held links with the given ones. Because the list is cleared first, an empty
     * argument removes every row before the full refresh.
     */
    fun addAll(socialLinks: List<SocialLink>) {
        this.socialLinks.clear()
        this.socialLinks.addAll(socialLinks)

        notifyDataSetChanged()
    }
}
