/*
 * Maps a one-byte TLV field to a Boolean, reading strictly.
 */
package com.jaltatia.base.util.wireless.tdp.bean

import app.bytes.BinaryReader
import app.bytes.BinaryWriter
import com.jaltatia.libtputility.tlv.adapter.TypeAdapter

class StrictByteToBoolAdapter : TypeAdapter<Boolean?>() {
    override fun read(`in`: BinaryReader): Boolean {
        // Only 0x01 reads as true, so 0x02 or any other byte reads as false, unlike
        // ByteToBoolAdapter.
        return `in`.readByte() == 0x01.toByte()
    }

    override fun write(out: BinaryWriter, value: Boolean?) {
        if (value == true) out.writeByte(0x01.toByte())
        else out.writeByte(0x00.toByte())
    }
}
