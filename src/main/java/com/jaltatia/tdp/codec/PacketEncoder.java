/*
 * Builds an outgoing packet as payload bytes followed by magic-field bytes, letting the magic
 * config fill only the room left under a 1008-byte cap.
 */
package com.jaltatia.tdp.codec;

import app.net.message.ContextPacket;

/**
 * 数据包编码器，用于对组装请求负载
 *
 */

public class PacketEncoder {
    /**
     * 负载数据
     */
    private final String payload;
    /**
     * 负载与魔术字段的总长度上限
     */
    private static final int MAX_LEN = 1008;
    private final ContextPacket magicConfig;

    public PacketEncoder(String payload, ContextPacket magicConfig) {
        this.payload = payload;
        this.magicConfig = magicConfig;
    }

    /**
     * 组装包
     *
     * @return 用于发送的包
     */
    public byte[] buildPacket() {
        if (payload == null && magicConfig == null) {
            return new byte[0];
        }
        // getBytes uses the platform default charset.
        byte[] payloadBytes = payload == null ? new byte[0] : payload.getBytes();
        int magicLength = MAX_LEN - payloadBytes.length;
        // Example: a 1000-byte payload leaves 8 bytes for magic fields; a payload of 1008 bytes or
        // more is sent alone, even above the cap.
        if (magicLength <= 0) {
            return payloadBytes;
        }
        //请求大小返回1-1008
        byte[] magicBytes = magicConfig == null ? null : magicConfig.encode(magicLength);
        // Without usable magic bytes the payload goes out unchanged.
        if (magicBytes == null || magicBytes.length == 0) {
            return payloadBytes;
        }
        byte[] packetBytes = new byte[payloadBytes.length + magicBytes.length];
        System.arraycopy(payloadBytes, 0, packetBytes, 0, payloadBytes.length);
        System.arraycopy(magicBytes, 0, packetBytes, payloadBytes.length, magicBytes.length);
        return packetBytes;
    }
}
