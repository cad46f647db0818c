package com.ralvevex.app10152.util

import java.net.URLDecoder

/**
 * Finds key in a "key=value&key2=value2" string, such as a URL query or fragment, and returns its
 * decoded value; null when the string or the key is missing.
 */
fun findParameterByKey(params: String?, key: String): String? = params
        ?.split('&')
        ?.map { it.split('=', limit = 2) }
        ?.firstOrNull { it[0] == key }
        ?.let { URLDecoder.decode(it.getOrElse(1) { "" }, "UTF-8") }
