/*
 * Gson adapter pair for Joda LocalDateTime: serialize formats with a fixed pattern, and
 * deserialize branches on whether the JSON primitive is a number or a string.
 */
package com.ralvevex.app10152.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import org.joda.time.LocalDateTime
import org.joda.time.format.ISODateTimeFormat
import java.lang.reflect.Type

/**
 * Writes "yyyy-MM-dd'T'HH:mm:ss". Reads ISO date-times, keeping the written local fields and
 * ignoring any offset, and epoch milliseconds.
 */
class LocalDateTimeSerializer : JsonSerializer<LocalDateTime>, JsonDeserializer<LocalDateTime> {

    override fun serialize(src: LocalDateTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
            JsonPrimitive(src.toString(PATTERN))

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LocalDateTime? {
        // asJsonPrimitive throws when the element is an object or array.
        val primitive = json.asJsonPrimitive
        // A number is taken as epoch milliseconds and converted in the device's default time zone.
        if (primitive.isNumber) return LocalDateTime(primitive.asLong)
        val text = primitive.asString
        // An empty string gives null rather than a parse error; other unparsable text makes
        // parseLocalDateTime throw.
        return if (text.isEmpty()) null else PARSER.parseLocalDateTime(text)
    }

    companion object {
        private const val PATTERN = "yyyy-MM-dd'T'HH:mm:ss"
        /**
         * Built once in the companion and reused by every deserialize call.
         */
        private val PARSER = ISODateTimeFormat.dateTimeParser()
    }
}
