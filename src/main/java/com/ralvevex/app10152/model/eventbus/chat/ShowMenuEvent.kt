/*
 * Property-less marker class; instances hold identical content yet are unequal.
 */
package com.ralvevex.app10152.model.eventbus.chat

class ShowMenuEvent
