package com.jaltatia.libtputility.tlv.adapter;

import stream.TLVReader;
import stream.TLVWriter;

/**
 * com.jaltatia.libtputility.tlv.adapter.TypeAdapter2
 */

public abstract class TypeAdapter2<T> {

    /**
     * Reads one value from the reader's current position.
     */
    public abstract T read(TLVReader reader);

    /**
     * Writes a value, but not its tag. Field tags are written by the caller.
     */
    public abstract void write(TLVWriter writer, T entity);
}
