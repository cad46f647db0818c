package com.ralvevex.app10152.model.eventbus.profile

import com.ralvevex.app10152.model.history.WishModel

/**
 * Wraps one WishModel as a read-only value, and equality and hashing follow the wrapped wish.
 */
data class WishDeleteEvent(val wish: WishModel)
