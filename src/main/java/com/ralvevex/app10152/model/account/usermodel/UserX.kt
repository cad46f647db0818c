package com.ralvevex.app10152.model.account.usermodel

import com.ralvevex.app10152.model.account.userprofilemodel.UserProfile

/**
 * Callable both as profile.fromUserProfile() and fromUserProfile(profile).
 */
val fromUserProfile: UserProfile.() -> User = { User(id, firstName, lastName) }
