package com.ralvevex.app10152.model.eventbus.feed

import com.ralvevex.app10152.model.feed.FeedModel

/**
 * Carries a single FeedModel, and equals, hashCode and toString all come from that one property.
 */
data class FeedShareEvent(val feed: FeedModel)
