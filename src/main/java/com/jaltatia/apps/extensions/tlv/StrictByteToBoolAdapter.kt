/*
 * Unlike ByteToBoolAdapter, this reads 0x02 as false, and a missing byte also reads as false.
 * Writing emits 1 for true and 0 for false or null.
 */
package com.jaltatia.apps.extensions.tlv

import com.jaltatia.libtputility.tlv.adapter.TypeAdapter
import tlvio.TlvReader
import tlvio.TlvWriter

/**
 * value 1: true
 * value !0X01: false
 */
class StrictByteToBoolAdapter : TypeAdapter<Boolean>() {
    override fun read(reader: TlvReader): Boolean {
        return reader.readByte() == 1.toByte()
    }

    override fun write(out: TlvWriter, value: Boolean?) {
        if (value == true) {
            out.writeByte(1.toByte())
        } else {
            out.writeByte(0.toByte())
        }
    }
}
