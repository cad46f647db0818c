package com.ralvevex.app10152.model.tool

import android.content.Context
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.event.Event
import com.ralvevex.app10152.model.settings.ShareConfig
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel

/**
 * Texts for sharing an item: what it is, followed by the link to it (or to the app).
 */
object ShareMessageBuilder {

    private const val EVENT_DATE_PATTERN = "dd MMM yyyy, HH:mm"

    fun createShareGalleryMessage(context: Context, appLink: String): String =
            context.getString(R.string.SHARE_GALLERY_MESSAGE, context.getString(R.string.app_name), appLink)

    fun createShareEventMessage(context: Context, shareConfig: ShareConfig, event: Event): String =
            listOf(event.name, event.startDate.toString(EVENT_DATE_PATTERN), event.location.address,
                    link(shareConfig, shareConfig.eventPattern, event.id.toString()))
                    .joinToString("\n")

    fun createShareProductMessage(context: Context, shareConfig: ShareConfig, product: ProductModel, formattedPrice: String?): String =
            listOfNotNull(product.name, formattedPrice?.takeIf { it.isNotEmpty() },
                    link(shareConfig, shareConfig.productPattern, product.id.toString()))
                    .joinToString("\n")

    // The item link when the pattern and its key are set, else the app link.
    private fun link(shareConfig: ShareConfig, pattern: String?, id: String): String {
        val key = shareConfig.replaceableKey
        return if (key != null && pattern != null) pattern.replace(key, id) else shareConfig.app
    }
}
