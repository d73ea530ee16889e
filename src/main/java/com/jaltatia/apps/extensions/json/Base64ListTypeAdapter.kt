/*
 * Reads a JSON array of strings into a list, Base64-decoding each element that passes a pattern
 * check and keeping any other element as read. Writing encodes every element. A JSON null reads as
 * an empty list, not as null.
 */
package com.jaltatia.apps.extensions.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import util.codec.Hasher
import util.codec.StringChecks

class Base64ListTypeAdapter: TypeAdapter<List<String>>() {
    @Throws(IOException::class)
    override fun read(reader: JsonReader): List<String> {
        val list = mutableListOf<String>()
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
        } else {
            reader.beginArray()
            while (reader.hasNext()) {
                val value = reader.nextString()
                // A non-empty match needs whole four-character groups, and only the last group may
                // end in one or two '=' pads. For example, "abcd" and "ab==" match, while "abc"
                // and "ab-d" do not.
                if (StringChecks.isEmpty(value) || Regex("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$").matches(value)) {
                    list.add(Hasher.decodeBase64(value))
                } else {
                    // No warning is logged here, unlike in Base64TypeAdapter.
                    list.add(value)
                }
            }
            reader.endArray()
        }

        return list
    }

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, value: List<String>) {
        writer.beginArray()
        value.forEach { writer.value(Hasher.encodeBase64(it)) }
        writer.endArray()
    }
}
