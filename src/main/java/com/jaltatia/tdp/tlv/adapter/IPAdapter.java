/*
 * Reads an IPv4 address stored as one integer and returns it as dotted text, or returns null when
 * no int can be read.
 */
package com.jaltatia.tdp.tlv.adapter;

import tlvio.TLVReader;

import tlvcore.IpFormatter;

public class IPAdapter extends TypeAdapter<String> {
    @Override
    public String read(TLVReader reader) {
        Integer res = reader.readInt();
        if (res != null) {
            return IpFormatter.toIpString(res);
        }
        return null;
    }
}
