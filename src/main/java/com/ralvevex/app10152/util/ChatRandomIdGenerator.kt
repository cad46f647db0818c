/*
 * Builds a 20-character id, drawing each character independently from 26 lowercase letters and 10
 * digits with a fresh java.util.Random.
 */
package com.ralvevex.app10152.util

import java.util.Random

private const val ID_ALPHABET = "abcdefghijklmnopqrstuvwxyz1234567890"
private const val ID_LENGTH = 20

fun generateChatRandomId(): String {
    val random = Random()
    val randomIdBuilder = StringBuilder()
    (0 until ID_LENGTH).forEach {
        randomIdBuilder.append(ID_ALPHABET[random.nextInt(ID_ALPHABET.length)])
    }
    return randomIdBuilder.toString()
}
