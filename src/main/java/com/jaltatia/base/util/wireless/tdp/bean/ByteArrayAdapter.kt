/*
 * TLV adapter that passes a field's raw bytes through unchanged, reading with readBytes and
 * writing with writeBytes.
 */
package com.jaltatia.base.util.wireless.tdp.bean

import app.bytes.BinaryReader
import app.bytes.BinaryWriter
import com.jaltatia.libtputility.tlv.adapter.TypeAdapter

class ByteArrayAdapter : TypeAdapter<ByteArray>() {
    override fun read(reader: BinaryReader): ByteArray {
        return reader.readBytes()
    }

    override fun write(writer: BinaryWriter, value: ByteArray) {
        writer.writeBytes(value)
    }
}
