/*
 * Marker class without properties; only its type distinguishes it from others.
 */
package com.ralvevex.app10152.model.eventbus

class TryAgainEvent
