/*
 * A social link's icon path, which may be null, and its URL.
 */
package com.ralvevex.app10152.model.about

data class SocialLink(val iconPath: String? = null, val url: String = "")
