/*
 * Reads a TLV string field as Base64 and decodes it, while writing encodes the value to Base64.
 */
package com.jaltatia.base.util.wireless.tdp.bean

import app.bytes.BinaryReader
import app.bytes.BinaryWriter
import com.jaltatia.libtputility.tlv.adapter.TypeAdapter
import logging.Logger
import util.codec.Hasher
import util.codec.StringChecks

class Base64TLVAdapter : TypeAdapter<String?>() {
    override fun read(`in`: BinaryReader): String? {
        var base64 = `in`.readString()
        // Non-empty text that fails the padded Base64 pattern, such as "abc" of length three, is
        // returned undecoded; empty or null values go on to the decoder.
        if (!StringChecks.isEmpty(base64) && !base64!!.matches(Regex("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$"))) {
            Logger.warn("Attention!!! illegal base64 string")
            return base64
        }
        base64 = Hasher.decodeBase64(base64)
        return base64
    }

    override fun write(out: BinaryWriter, value: String?) {
        out.writeString(Hasher.encodeBase64(value))
    }
}
