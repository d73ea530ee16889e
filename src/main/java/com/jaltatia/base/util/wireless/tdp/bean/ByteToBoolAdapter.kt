/*
 * Maps a one-byte TLV field to a Boolean, reading leniently.
 */
package com.jaltatia.base.util.wireless.tdp.bean

import app.bytes.BinaryReader
import app.bytes.BinaryWriter
import com.jaltatia.libtputility.tlv.adapter.TypeAdapter

class ByteToBoolAdapter : TypeAdapter<Boolean?>() {
    override fun read(`in`: BinaryReader): Boolean {
        val value = `in`.readByte()
        // Any nonzero byte, such as 0x02, reads as true, and a null byte reads as false.
        return value != null && value != 0x00.toByte()
    }

    override fun write(out: BinaryWriter, value: Boolean?) {
        // Both null and false are written as 0x00.
        if (value == true) out.writeByte(0x01.toByte())
        else out.writeByte(0x00.toByte())
    }
}
