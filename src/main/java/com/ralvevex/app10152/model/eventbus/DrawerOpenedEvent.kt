/*
 * Field-less marker class; as a plain class, instances compare by identity.
 */
package com.ralvevex.app10152.model.eventbus

class DrawerOpenedEvent
