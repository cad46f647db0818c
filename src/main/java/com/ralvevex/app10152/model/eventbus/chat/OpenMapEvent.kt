/*
 * Immutable holder for one Coordinates value, with data-class equality and copy.
 */
package com.ralvevex.app10152.model.eventbus.chat

import com.ralvevex.app10152.model.about.Coordinates

data class OpenMapEvent(val coordinates: Coordinates)
