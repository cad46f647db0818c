/*
 * Empty class whose type alone is its meaning; it holds no state.
 */
package com.ralvevex.app10152.model.eventbus.chat

class UpdateMenuAdapterEvent
