package com.jaltatia.base.util.wireless.tdp.bean

import app.bytes.BinaryReader
import com.jaltatia.base.util.WifiUtil as AddressUtil
import com.jaltatia.libtputility.tlv.adapter.IPAdapter

/**
 * Values failing isValidIp get a reversed-segment retry; null and values that are still invalid
 * are returned unchanged.
 */
class CompatSubnetMaskAdapter : IPAdapter() {
    override fun read(`in`: BinaryReader): String? {
        var subnetMask = super.read(`in`)
        if (subnetMask != null && !AddressUtil.isValidIp(subnetMask)) {
            // dropLastWhile removes the empty piece a trailing dot leaves, so "1.2.3.4." still has
            // four segments.
            val ipSegments = subnetMask.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Try the four segments in reverse order; keep the original value if that is no valid address either
            val reversedMask = if (ipSegments.size == 4) {
                "${ipSegments[3]}.${ipSegments[2]}.${ipSegments[1]}.${ipSegments[0]}"
            } else {
                ""
            }
            if (AddressUtil.isValidIp(reversedMask)) {
                subnetMask = reversedMask
            }
        }
        return subnetMask
    }
}
