/*
 * Runs the given block only when the flag is true, inlined at each call site.
 */
package com.ralvevex.app10152.util

inline fun checkConfiguration(checkedValue: Boolean, performerTrue: () -> Unit) {
    if (checkedValue) performerTrue()
}
