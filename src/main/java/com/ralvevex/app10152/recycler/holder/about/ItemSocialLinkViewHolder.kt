/*
 * Shows one social link as an icon. The icon is loaded through the contract's imageDownloader,
 * with a placeholder, and its background is tinted with the brand color. Tapping it opens the
 * link's url.
 */
package com.ralvevex.app10152.recycler.holder.about

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.base.BaseContract
import com.ralvevex.app10152.model.about.SocialLink
import com.ralvevex.app10152.util.openUrl
import com.ralvevex.app10152.util.extension.android.colorizeBackgroundShape

class ItemSocialLinkViewHolder(itemView: View, private val baseContract: BaseContract) : RecyclerView.ViewHolder(itemView) {

    private val socialLinkIv = itemView.findViewById<ImageView>(R.id.social_link_iv)

    fun bind(socialAccount: SocialLink) {
        baseContract.imageDownloader.downloadSimpleImage(socialAccount.iconPath,
                R.drawable.ic_social_placeholder, socialLinkIv)
        socialLinkIv.colorizeBackgroundShape(baseContract.brandColor)
        // The view's own context opens the url, so the holder keeps no context of its own.
        socialLinkIv.setOnClickListener { socialLinkIv.context.openUrl(socialAccount.url) }
    }
}
