/*
 * Passes a TLV field's raw bytes through unchanged in both directions, so the field holds exactly
 * the bytes on the wire.
 */
package com.jaltatia.apps.extensions.tlv

import com.jaltatia.libtputility.tlv.adapter.TypeAdapter
import tlvio.TlvReader
import tlvio.TlvWriter

class ByteArrayAdapter : TypeAdapter<ByteArray>() {
    override fun read(reader: TlvReader): ByteArray {
        return reader.readBytes()
    }

    override fun write(writer: TlvWriter, value: ByteArray) {
        writer.writeBytes(value)
    }
}
