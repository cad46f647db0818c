/*
 * A button with an optional name and a URL.
 */
package com.ralvevex.app10152.model.addon

data class ButtonsItem(val name: String? = null, val url: String = "")
