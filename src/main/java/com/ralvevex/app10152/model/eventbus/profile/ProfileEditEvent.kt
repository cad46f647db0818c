package com.ralvevex.app10152.model.eventbus.profile

/**
 * A marker class with no properties, so under equals each instance differs from every other.
 */
class ProfileEditEvent
