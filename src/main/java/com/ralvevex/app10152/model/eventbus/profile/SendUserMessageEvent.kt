package com.ralvevex.app10152.model.eventbus.profile

import com.ralvevex.app10152.model.account.userprofilemodel.UserProfile

/**
 * Holds one UserProfile as a read-only property, with data-class equality and copy.
 */
data class SendUserMessageEvent(val userProfile: UserProfile)
