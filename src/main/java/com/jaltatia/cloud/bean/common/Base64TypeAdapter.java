/*
 * Gson adapter that stores a String field Base64-encoded in JSON, using Hasher in both directions.
 */
package com.jaltatia.cloud.bean.common;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import util.codec.Hasher;

import java.io.IOException;

public class Base64TypeAdapter extends TypeAdapter<String> {
    @Override
    public String read(JsonReader jsonReader) throws IOException {
        // nextString throws when the current token is not a string or number, for example when it
        // is a JSON null.
        return Hasher.decodeBase64(jsonReader.nextString());
    }

    @Override
    public void write(JsonWriter jsonWriter, String value) throws IOException {
        if (value != null) {
            jsonWriter.value(Hasher.encodeBase64(value));
        }
    }
}
