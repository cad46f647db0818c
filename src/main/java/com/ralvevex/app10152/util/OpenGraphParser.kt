/*
 * Scans HTML with regular expressions for meta tags, takes each tag's og: property name and quoted
 * content, and keeps the first value seen per property, with HTML entities decoded.
 */
package com.ralvevex.app10152.util

import android.text.Html
import com.ralvevex.app10152.model.OpenGraph

private val META_TAG = Regex("<meta\\s[^>]*>", RegexOption.IGNORE_CASE)
private val OG_PROPERTY = Regex("property\\s*=\\s*[\"']og:([a-z_:]+)[\"']", RegexOption.IGNORE_CASE)
private val CONTENT = Regex("content\\s*=\\s*(\"([^\"]*)\"|'([^']*)')", RegexOption.IGNORE_CASE)

/**
 * Reads the og:title, og:description, og:image and og:url meta tags of a page; missing tags stay
 * null.
 */
@Suppress("DEPRECATION")
fun parseHtmlForOgTags(html: String): OpenGraph {
    val tags = HashMap<String, String>()
    META_TAG.findAll(html).forEach { meta ->
        val property = OG_PROPERTY.find(meta.value)?.groupValues?.get(1)?.toLowerCase() ?: return@forEach
        // Group 2 is double-quoted content and group 3 single-quoted content; content='x' leaves
        // group 2 empty, so "x" comes from group 3.
        val content = CONTENT.find(meta.value)?.groupValues?.let { it[2].ifEmpty { it[3] } } ?: return@forEach
        if (property !in tags) tags[property] = Html.fromHtml(content).toString()
    }
    return OpenGraph(tags["title"], tags["description"], tags["image"], tags["url"])
}
