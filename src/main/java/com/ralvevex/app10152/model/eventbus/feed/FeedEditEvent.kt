/*
 * Holds a single FeedModel, and as a data class it also gets copy and component1.
 */
package com.ralvevex.app10152.model.eventbus.feed

import com.ralvevex.app10152.model.feed.FeedModel

data class FeedEditEvent(val feed: FeedModel)
