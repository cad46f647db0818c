package com.ralvevex.app10152.model.settings

/**
 * One drawer entry. itemId identifies the section on the server (for ADDONS, the page id).
 */
data class NavigationItem(var type: NavigationItem.MenuType = NavigationItem.MenuType.FEED,
                          var itemId: Int = 0,
                          var name: String = "") {

    enum class MenuType {
        FEED,
        SHOP,
        MY_ACCOUNT,
        ABOUT,
        GALLERY,
        CHAT,
        MY_SETTINGS,
        BOOKING,
        EVENTS,
        TOURS,
        ADDONS
    }
}
