/*
 * Reads a string field from a TLV stream and Base64-decodes it when it passes the same pattern
 * check as the JSON Base64TypeAdapter. Values that fail the check are logged and kept unchanged.
 * Writing Base64-encodes the value before storing it as a string.
 */
package com.jaltatia.apps.extensions.tlv

import com.jaltatia.libtputility.tlv.adapter.TypeAdapter
import logging.Logger
import util.codec.Hasher
import util.codec.StringChecks
import tlvio.TlvReader
import tlvio.TlvWriter

class Base64TLVAdapter: TypeAdapter<String>() {
    override fun read(reader: TlvReader): String? {
        val value = reader.readString()
        return if (StringChecks.isEmpty(value) || Regex("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$").matches(value)) {
            Hasher.decodeBase64(value)
        } else {
            Logger.warn("Attention!!! illegal base64 string")
            value
        }
    }

    override fun write(out: TlvWriter, value: String?) {
        out.writeString(Hasher.encodeBase64(value))
    }
}
