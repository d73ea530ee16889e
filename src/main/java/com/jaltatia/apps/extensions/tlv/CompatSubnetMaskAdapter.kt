package com.jaltatia.apps.extensions.tlv

import com.jaltatia.libtputility.tlv.adapter.IPAdapter
import net.AddressUtil
import tlvio.TlvReader

class CompatSubnetMaskAdapter: IPAdapter() {
    override fun read(reader: TlvReader): String? {
        var value = super.read(reader)
        if (value != null && !AddressUtil.isValidIp(value)) {
            // Try the octets in reverse order; keep the original value if that is not valid either
            val array = value.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val reversed = if (array.size == 4) {
                array[3] + "." + array[2] + "." + array[1] + "." + array[0]
            } else {
                ""
            }
            if (AddressUtil.isValidIp(reversed)){
                value = reversed
            }
        }
        return value
    }
}
