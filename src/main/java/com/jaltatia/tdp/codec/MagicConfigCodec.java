/*
 * Keeps the JSON decoding inherited from TdpJsonCodec but rebuilds the packet on every encode,
 * appending whatever buildMagicConfig supplies.
 */
package com.jaltatia.tdp.codec;

import app.net.message.ContextPacket;
import app.net.message.Payload;
import app.net.message.Envelope;

/**
 * 实现魔术字段：编码时在负载后追加由buildMagicConfig提供的魔术字段
 *
 */

public class MagicConfigCodec<T extends Payload> extends TdpJsonCodec<T> {
    public MagicConfigCodec(Class<T> payloadClazz, String requestData) {
        super(payloadClazz, requestData);
    }

    /**
     * Null here makes the packet equal to the plain payload bytes.
     */
    protected ContextPacket buildMagicConfig() {
        return null;
    }

    @Override
    public byte[] encode(Envelope<T> request) {
        return new PacketEncoder(requestData, buildMagicConfig()).buildPacket();
    }
}
