/*
 * Reads one JSON string and decodes it from Base64 when it passes the same pattern check as
 * Base64ListTypeAdapter. Any other string is logged as a warning and returned unchanged. Writing
 * Base64-encodes the value, and a null value writes no token.
 */
package com.jaltatia.apps.extensions.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException
import logging.Logger
import util.codec.Hasher
import util.codec.StringChecks

class Base64TypeAdapter: TypeAdapter<String>() {
    @Throws(IOException::class)
    override fun read(reader: JsonReader): String? {
        val value = reader.nextString()
        return if (StringChecks.isEmpty(value) || Regex("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$").matches(value)) {
            Hasher.decodeBase64(value)
        } else {
            Logger.warn("Attention!!! illegal base64 string")
            value
        }
    }

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: String?) {
        value?.let {
            out.value(Hasher.encodeBase64(value)) }

    }
}
