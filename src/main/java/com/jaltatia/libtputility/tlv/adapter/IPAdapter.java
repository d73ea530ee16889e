package com.jaltatia.libtputility.tlv.adapter;

import com.jaltatia.base.util.WifiUtil;
import app.bytes.BinaryReader;
import app.bytes.BinaryWriter;

/**
 * com.jaltatia.libtputility.tlv.adapter.IPAdapter
 */
public class IPAdapter extends TypeAdapter<String> {

    @Override
    public String read(BinaryReader reader) {
        // A missing integer maps to null instead of an address string.
        Integer value = reader.readInteger();
        if (value != null) {
            return WifiUtil.longToIp(value & 0xFFFFFFFFL);
        }
        return null;
    }

    @Override
    public void write(BinaryWriter writer, String entity) {
        // The address string is converted to an int before writing, so the read and write paths
        // round-trip through WifiUtil.
        writer.writeInt((int) WifiUtil.ipToLong(entity));
    }
}
