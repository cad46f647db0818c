/*
 * Empty class whose type is its only content; equality is identity.
 */
package com.ralvevex.app10152.model.eventbus

class UnauthorizedReceivedEvent
