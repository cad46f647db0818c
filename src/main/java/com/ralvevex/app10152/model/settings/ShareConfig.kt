package com.ralvevex.app10152.model.settings

/**
 * Links put into shared messages. app links to the app itself; a pattern gives the link to one
 * item once its replaceableKey is replaced by the item id.
 */
data class ShareConfig(var app: String = "",
                       var replaceableKey: String? = null,
                       var feedPattern: String? = null,
                       var productPattern: String? = null,
                       var eventPattern: String? = null)
