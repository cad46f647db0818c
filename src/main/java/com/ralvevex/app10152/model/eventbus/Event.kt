/*
 * Empty marker interface; of the types here, only ChatMessageReceivedEvent implements it.
 */
package com.ralvevex.app10152.model.eventbus

interface Event
