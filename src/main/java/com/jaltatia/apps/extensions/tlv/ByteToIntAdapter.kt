/*
 * Reads one byte as a signed Int, so 0xFF becomes -1. Writing keeps only the low eight bits, so
 * 300 is written as 44.
 */
package com.jaltatia.apps.extensions.tlv

import com.jaltatia.libtputility.tlv.adapter.TypeAdapter
import tlvio.TlvReader
import tlvio.TlvWriter

class ByteToIntAdapter : TypeAdapter<Int>() {
    override fun read(reader: TlvReader): Int {
        return reader.readByte()!!.toInt()
    }

    override fun write(writer: TlvWriter, value: Int) {
        writer.writeByte(value.toByte())
    }
}
