package com.jaltatia.libtputility.tlv.adapter;

import codec.IPConverter;
import stream.TLVReader;
import stream.TLVWriter;

/**
 * com.jaltatia.libtputility.tlv.adapter.IPAdapter
 */
public class IPAdapter extends TypeAdapter2<String> {

    @Override
    public String read(TLVReader reader) {
        // A missing integer maps to null instead of an address string.
        Integer value = reader.readInteger();
        if (value != null) {
            return IPConverter.fromInteger(value);
        }
        return null;
    }

    @Override
    public void write(TLVWriter writer, String entity) {
        // The address string is converted to an int before writing, so the read and write paths
        // round-trip through IPConverter.
        writer.writeInteger(IPConverter.toInteger(entity));
    }
}
