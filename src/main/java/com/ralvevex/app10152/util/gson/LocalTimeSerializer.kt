/*
 * Gson adapter pair for Joda LocalTime: it formats with a fixed pattern on write and parses with
 * one shared ISO local-time parser on read.
 */
package com.ralvevex.app10152.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import org.joda.time.LocalTime
import org.joda.time.format.ISODateTimeFormat
import java.lang.reflect.Type

/**
 * Writes "HH:mm:ss" and reads ISO times such as "09:30" or "09:30:00".
 */
class LocalTimeSerializer : JsonSerializer<LocalTime>, JsonDeserializer<LocalTime> {

    override fun serialize(src: LocalTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
            JsonPrimitive(src.toString(PATTERN))

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LocalTime? {
        val text = json.asString
        // An empty string gives null rather than a parse error. PATTERN stops at seconds, so
        // fractional seconds that are read are not written back.
        return if (text.isEmpty()) null else PARSER.parseLocalTime(text)
    }

    companion object {
        private const val PATTERN = "HH:mm:ss"
        private val PARSER = ISODateTimeFormat.localTimeParser()
    }
}
