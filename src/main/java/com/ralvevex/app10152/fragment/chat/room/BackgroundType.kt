/*
 * Names four background kinds used in the chat room package: SINGLE, TOP, MIDDLE and BOTTOM.
 */
package com.ralvevex.app10152.fragment.chat.room

enum class BackgroundType {
    SINGLE,
    TOP,
    MIDDLE,
    BOTTOM
}
