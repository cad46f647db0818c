/*
 * Sizes a feed item's media container to full width, with a height that keeps the first media
 * item's aspect ratio, and falls back to a fixed default when no usable size exists.
 */
package com.ralvevex.app10152.view.feed

import android.view.View
import android.widget.LinearLayout

import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.util.dp2px
import com.ralvevex.app10152.util.extension.model.feed.firstMediaSize

private const val DEFAULT_MEDIA_CONTAINER_HEIGHT_DP = 400

fun adjustMediaContainerHeight(mediaContainer: View, feedModel: FeedModel) {
    val displayMetrics = mediaContainer.resources.displayMetrics
    val deviceWidth = displayMetrics.widthPixels
    // The 400dp default stays when there is no first media size or either dimension is zero; that
    // check also prevents division by zero.
    var height = mediaContainer.resources.dp2px(DEFAULT_MEDIA_CONTAINER_HEIGHT_DP)
    val size = feedModel.firstMediaSize()
    if (size != null) {
        val imageWidth = size.width
        val imageHeight = size.height
        if (imageWidth != 0 && imageHeight != 0) {
            // Both branches compute deviceWidth × height ÷ width. For example, a width of 1080
            // with an 800x600 image gives 1080 / (800/600) = 810.
            height = if (imageHeight > imageWidth) {
                (deviceWidth * (imageHeight.toFloat() / imageWidth)).toInt()
            } else {
                (deviceWidth / (imageWidth.toFloat() / imageHeight)).toInt()
            }
        }
    }
    // The container's parent must be a LinearLayout; other layout params make this cast throw
    // ClassCastException.
    val layoutParams: LinearLayout.LayoutParams = mediaContainer.layoutParams as LinearLayout.LayoutParams
    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
    layoutParams.height = height
    mediaContainer.layoutParams = layoutParams
}
