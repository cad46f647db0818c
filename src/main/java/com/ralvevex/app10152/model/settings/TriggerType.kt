package com.ralvevex.app10152.model.settings

/**
 * Where a marketing popup appears: on any start of the menu, or on opening a section.
 */
enum class TriggerType {
    ANY,
    FEED,
    SHOP,
    BOOKING,
    EVENTS,
    ABOUT_US,
    PROFILE
}
