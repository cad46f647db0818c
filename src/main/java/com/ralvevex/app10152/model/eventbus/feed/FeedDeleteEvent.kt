/*
 * Carries one FeedModel as its only property, with equals and hashCode based on that value.
 */
package com.ralvevex.app10152.model.eventbus.feed

import com.ralvevex.app10152.model.feed.FeedModel

data class FeedDeleteEvent(val feed: FeedModel)
