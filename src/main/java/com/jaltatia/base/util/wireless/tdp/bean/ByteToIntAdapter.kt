/*
 * Maps a one-byte TLV field to an Int.
 */
package com.jaltatia.base.util.wireless.tdp.bean

import app.bytes.BinaryReader
import app.bytes.BinaryWriter
import com.jaltatia.libtputility.tlv.adapter.TypeAdapter

class ByteToIntAdapter: TypeAdapter<Int>() {
    override fun read(reader: BinaryReader): Int {
        // Byte.toInt sign-extends, so the byte 0xFF reads as -1 and not 255.
        return reader.readByte().toInt()
        }
    override fun write(writer: BinaryWriter, value: Int) {
        // Only the low eight bits are kept, so 256 is written as 0x00.
        writer.writeByte(value.toByte())
    }
}
