/*
 * A marker class with no fields, so instances carry no data and compare by identity.
 */
package com.ralvevex.app10152.model.eventbus.feed

class FeedDeletedEvent
