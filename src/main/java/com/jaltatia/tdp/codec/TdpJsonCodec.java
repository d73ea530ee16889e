/*
 * Decodes JSON replies wrapped in a TDPResult envelope into the payload class, and encodes the
 * fixed request string once, caching the bytes for reuse.
 */
package com.jaltatia.tdp.codec;

import app.net.message.Payload;
import app.net.message.Envelope;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jaltatia.tdp.common.TDPResult;

import java.lang.reflect.Type;

/**
 * Payload数据格式为JSON的编解码器
 *
 */

public class TdpJsonCodec<T extends Payload> implements PayloadCodec<T> {

    /**
     * Lenient parsing tolerates loosely formed JSON; one instance is shared by all codecs.
     */
    private static final Gson UNIFIED_GSON = new GsonBuilder().setLenient().create();

    protected final Class<T> payloadClazz;
    protected final String requestData;
    protected byte[] dataEncode = null;

    public TdpJsonCodec(Class<T> payloadClazz, String requestData) {
        this.payloadClazz = payloadClazz;
        this.requestData = requestData;
    }

    /**
     * 解析为T类型的参数
     *
     * @return result对象
     */
    @Override
    public T decode(Envelope<T> request, byte[] bytes) {
        // The parameterized type lets Gson build the inner result as payloadClazz rather than as a
        // generic map.
        Type resultType = TypeToken.getParameterized(TDPResult.class, payloadClazz).getType();
        try {
            TDPResult<T> tdpResult = UNIFIED_GSON.fromJson(new String(bytes), resultType);
            if (tdpResult == null) {
                return null;
            }
            if (tdpResult.getResult() != null) {
                // The timestamp is set even when the error code is non-zero and null is returned.
                tdpResult.getResult().setTtl(System.currentTimeMillis());
            }
            //若返回数据完全符合预期则返回
            if (tdpResult.getErrorCode() == 0) {
                return tdpResult.getResult();
            }
        } catch (JsonSyntaxException exception) {
            // nothing to do
        }
        // Reached on a non-zero error code or malformed JSON; other exceptions still propagate.
        return null;
    }


    /**
     * 对负载数据进行编码
     *
     * @param request 请求实体
     * @return byte数组
     */
    @Override
    public byte[] encode(Envelope<T> request) {
        if (dataEncode == null) {
            dataEncode = new PacketEncoder(requestData, null).buildPacket();
        }
        return dataEncode;
    }
}
