/*
 * Reads a JSON number as a Long. A JSON null becomes null, and any number nextLong cannot convert
 * becomes Long.MAX_VALUE. Writing passes the number through.
 */
package com.jaltatia.apps.extensions.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class LongCompatTypeAdapter: TypeAdapter<Number>() {
    @Throws(IOException::class)
    override fun read(reader: JsonReader): Number? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }

        return try {
            reader.nextLong()
        } catch (e: NumberFormatException) {
            // The rejected value is still unread, so skipValue consumes it to keep the reader
            // aligned. For example, 1.5 is not an exact Long and yields Long.MAX_VALUE.
            reader.skipValue()
            Long.MAX_VALUE
        }
    }

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: Number?) {
        out.value(value)
    }
}
