package com.ralvevex.app10152.model.eventbus.feed

/**
 * A marker class with no fields, so its type is its only content and no data comes with it.
 */
class FeedFocusReachedEvent
