/*
 * Common base for chat search results, where each subclass reports an integer viewType for its
 * kind.
 */
package com.ralvevex.app10152.model.chat.search

abstract class BaseChatSearchModel {

    abstract val viewType: Int
}
