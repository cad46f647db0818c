/*
 * A marker class with no fields, so its type alone is the message and equality is by identity.
 */
package com.ralvevex.app10152.model.eventbus.feed

class FeedFocusLostEvent
