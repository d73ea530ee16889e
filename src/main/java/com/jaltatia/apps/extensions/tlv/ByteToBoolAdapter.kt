/*
 * Reads one TLV byte as a Boolean leniently and writes 1 for true, 0 for false or null.
 */
package com.jaltatia.apps.extensions.tlv

import com.jaltatia.libtputility.tlv.adapter.TypeAdapter
import tlvio.TlvReader
import tlvio.TlvWriter

class ByteToBoolAdapter : TypeAdapter<Boolean>() {
    override fun read(reader: TlvReader): Boolean {
        val byte: Byte? = reader.readByte()
        // Any non-zero byte, such as 0x02, reads as true. A zero or missing byte reads as false.
        return byte != null && byte != 0.toByte()
    }

    override fun write(out: TlvWriter, value: Boolean?) {
        if (value == true) {
            out.writeByte(1.toByte())
        } else {
            out.writeByte(0.toByte())
        }
    }
}
