package com.ralvevex.app10152.model.addon

/**
 * An addon page from `GET AppPage/Config`: its tabs, shown as tabs or as one page.
 */
data class AppPageModel(val viewType: PageType = PageType.TABS,
                        val shareByEmail: Boolean = false,
                        val tabs: List<TabsItem> = emptyList())
