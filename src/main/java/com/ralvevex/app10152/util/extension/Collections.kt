/*
 * Null-tolerant emptiness checks for collections and strings, with Java-callable forms under
 * JvmName; a null receiver counts as empty, so the take helpers return null for both null and
 * empty input.
 */
package com.ralvevex.app10152.util.extension

fun Collection<*>?.isEmptyOrNullCollection(): Boolean = this == null || isEmpty()

fun Collection<*>?.notNullNorEmpty(): Boolean = !isEmptyOrNullCollection()

@JvmName("notNullNorEmptyOf")
fun notNullNorEmpty(collection: Collection<*>?): Boolean = collection.notNullNorEmpty()

/**
 * T keeps the receiver's own collection type, so a List comes back as a List.
 */
fun <T : Collection<*>> T?.takeIfNotNullNorEmpty(): T? = takeIf { notNullNorEmpty() }

fun String?.takeIfNotNullNorEmpty(): String? = takeIf { !isNullOrEmpty() }

@JvmName("takeStringIfNotNullNorEmpty")
fun takeIfNotNullNorEmpty(text: String?): String? = text.takeIfNotNullNorEmpty()

/**
 * The entries ordered by value, largest first, in a map that keeps that order.
 */
fun <K, V : Comparable<V>> sortHashMapByValue(map: Map<K, V>): HashMap<K, V> =
        map.entries.sortedByDescending { it.value }.associateTo(LinkedHashMap()) { it.key to it.value }
