package com.ralvevex.app10152.model.settings.menu

/**
 * Drawer style. ESSENTIAL is the Blueberry sliding menu.
 */
enum class MenuType {
    ESSENTIAL,
    SUBSTANCE,
    VIOLET_DREAMS
}
