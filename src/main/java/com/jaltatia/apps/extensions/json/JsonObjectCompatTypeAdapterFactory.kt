/*
 * When the chosen adapter's read throws IllegalStateException, the value reads as null and the
 * rest of the document still parses. Gson's JsonReader throws that exception on an unexpected
 * token, such as a string where BEGIN_OBJECT is expected. Because create never returns null, every
 * type that reaches this factory is wrapped.
 */
package com.jaltatia.apps.extensions.json

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException

/**
 * Wraps the delegate adapter and skips values whose JSON shape does not match.
 */
class JsonObjectCompatTypeAdapterFactory : TypeAdapterFactory {

    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
        // getDelegateAdapter searches past this factory, so the wrapper never wraps itself.
        val delegateType = gson.getDelegateAdapter(this, type)

        return object : TypeAdapter<T>() {

            @Throws(IOException::class)
            override fun write(out: JsonWriter, value: T?) {
                delegateType.write(out, value)
            }

            @Throws(IOException::class)
            override fun read(reader: JsonReader): T? {
                var obj: T?
                try {
                    obj = delegateType.read(reader)
                } catch (e: IllegalStateException) {
                    // Skipping the value at the reader's current position lets the enclosing read
                    // go on.
                    reader.skipValue()
                    obj = null
                }
                return obj
            }
        }
    }
}
