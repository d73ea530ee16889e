/*
 * Base contract for converting one value of type T to and from BinaryReader and BinaryWriter
 * calls.
 */
package com.jaltatia.libtputility.tlv.adapter;

import app.bytes.BinaryReader;
import app.bytes.BinaryWriter;

/**
 * com.jaltatia.libtputility.tlv.adapter.TypeAdapter
 */

public abstract class TypeAdapter<T> {

    public abstract T read(BinaryReader reader);

    public abstract void write(BinaryWriter writer, T entity);
}
