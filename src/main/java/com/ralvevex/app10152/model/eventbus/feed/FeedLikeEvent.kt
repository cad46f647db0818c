package com.ralvevex.app10152.model.eventbus.feed

import com.ralvevex.app10152.model.feed.FeedModel

/**
 * Wraps one FeedModel in a data class, so equality follows the wrapped feed.
 */
data class FeedLikeEvent(val feed: FeedModel)
