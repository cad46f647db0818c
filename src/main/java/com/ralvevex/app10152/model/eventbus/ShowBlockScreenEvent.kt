/*
 * Stateless marker type with no fields; two instances are never equal.
 */
package com.ralvevex.app10152.model.eventbus

class ShowBlockScreenEvent
