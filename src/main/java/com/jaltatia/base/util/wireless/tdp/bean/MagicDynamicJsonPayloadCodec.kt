/*
 * Adapts MagicConfigCodec to a payload type T, passing the payload class and request string
 * straight up and supplying a fixed MagicConfig.
 */
package com.jaltatia.base.util.wireless.tdp.bean

import com.jaltatia.tdp.codec.MagicConfigCodec

import app.net.message.ContextPacket as MagicConfig
import app.net.message.Payload as TdpDevice

import java.util.ArrayList

class MagicDynamicJsonPayloadCodec<T : TdpDevice>(payloadClazz: Class<T>, requestData: String?) :
    MagicConfigCodec<T>(payloadClazz, requestData) {
    override fun buildMagicConfig(): MagicConfig {
        // Each call builds a new config with its own empty list.
        return MagicConfig(
            null,
            2,
            true,
            null,
            ArrayList()
        )
    }
}
