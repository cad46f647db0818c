/*
 * Helpers on UserProfile: the joined full name, and whether a conversation with this user already
 * exists.
 */
package com.ralvevex.app10152.model.account.userprofilemodel

import com.ralvevex.app10152.util.buildFullName

fun UserProfile.fullName(): String = buildFullName(firstName, lastName)

/**
 * Callable both as profile.hasConversation() and hasConversation(profile).
 */
val hasConversation: UserProfile.() -> Boolean = { conversation != null }
