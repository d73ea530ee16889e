/*
 * Converts between raw bytes and payload objects of one class: decoding hands the bytes to a
 * parser shared by all instances, while encoding sends the fixed request string without magic
 * fields and caches the result.
 */
package com.jaltatia.tdp.codec;

import app.net.message.Payload;
import app.net.message.Envelope;
import binary.BinaryPayloadParser;

/**
 * 负载数据为二进制类型时使用此编解码器
 *
 */
public class BinaryPayloadCodec<T extends Payload> implements PayloadCodec<T> {
    private static final BinaryPayloadParser parser = new BinaryPayloadParser();
    protected final Class<T> payloadClazz;
    protected final String requestData;
    protected byte[] encodedData = null;

    public BinaryPayloadCodec(Class<T> payloadClazz, String requestData) {
        this.payloadClazz = payloadClazz;
        this.requestData = requestData;
    }

    @Override
    public T decode(Envelope<T> request, byte[] bytes) {
        // Any parse exception becomes null, so callers cannot tell a failure from an empty result.
        try {
            T result = parser.parse(bytes, payloadClazz);
            if (result != null) {
                result.setTtl(System.currentTimeMillis());
            }
            return result;
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public byte[] encode(Envelope<T> request) {
        // Built once and cached; later calls return the same array whatever request is passed.
        if (encodedData == null) {
            encodedData = new PacketEncoder(requestData, null).buildPacket();
        }
        return encodedData;
    }

}
