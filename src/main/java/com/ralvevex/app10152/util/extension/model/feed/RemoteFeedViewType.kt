/*
 * Feed kind codes compared with FeedModel.feedViewType to choose description text and view type.
 */
package com.ralvevex.app10152.util.extension.model.feed

internal object RemoteFeedViewType {
    const val COMMON = 0
    const val EVENT = 1
    const val PRODUCT = 2
    const val BOOKING = 3
    const val COUPON = 4
}
