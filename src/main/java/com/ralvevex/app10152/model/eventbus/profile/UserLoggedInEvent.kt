package com.ralvevex.app10152.model.eventbus.profile

/**
 * A marker class with no properties, so separate instances never compare equal because equality is
 * by identity.
 */
class UserLoggedInEvent
