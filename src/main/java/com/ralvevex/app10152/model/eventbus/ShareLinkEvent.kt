/*
 * Carries no data; not a data class, so equals compares references.
 */
package com.ralvevex.app10152.model.eventbus

class ShareLinkEvent
