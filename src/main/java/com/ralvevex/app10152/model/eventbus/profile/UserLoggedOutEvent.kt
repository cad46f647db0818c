package com.ralvevex.app10152.model.eventbus.profile

/**
 * A marker class with no properties, so only its type sets it apart and it holds no state.
 */
class UserLoggedOutEvent
