/*
 * Returns true when tagToCompare equals any of tags; passing no tags gives false.
 */
package com.ralvevex.app10152.util

fun compareTag(tagToCompare: String, vararg tags: String): Boolean {
    var isCompared: Boolean = false
    for (tag in tags){
        if (tagToCompare.equals(tag)){
            isCompared = true
            break
        }
    }
    return isCompared
}
