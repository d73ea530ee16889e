/*
 * Reads a JSON number as an Int. A JSON null becomes null, and any number nextInt cannot convert
 * becomes Integer.MAX_VALUE. Writing passes the number through.
 */
package com.jaltatia.apps.extensions.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class IntegerCompatTypeAdapter: TypeAdapter<Number>() {
    @Throws(IOException::class)
    override fun read(reader: JsonReader): Number? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }

        return try {
            reader.nextInt()
        } catch (e: NumberFormatException) {
            // The value nextInt rejected is still unread, so skipValue consumes it to keep the
            // reader aligned. For example, 3000000000 overflows Int and yields Integer.MAX_VALUE.
            reader.skipValue()
            Integer.MAX_VALUE
        }
    }

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: Number?) {
        out.value(value)
    }
}
