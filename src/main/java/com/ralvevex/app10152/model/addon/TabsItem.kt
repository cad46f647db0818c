/*
 * One addon tab, identified by id, with an optional display name.
 */
package com.ralvevex.app10152.model.addon

data class TabsItem(val id: Int = 0, val name: String? = null)
