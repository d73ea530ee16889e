package com.jaltatia.tdp.codec;

import app.net.message.Payload;
import app.net.message.Envelope;

/**
 * 负载编解码器
 *
 */

public interface PayloadCodec<T extends Payload> {

    /**
     * 对负载数据进行解码，由子类实现
     *
     * @param request 请求实体
     * @param bytes   收到的字节数据
     * @return 负载对象
     */
    T decode(Envelope<T> request, byte[] bytes);

    /**
     * 对负载数据进行编码，由子类实现
     *
     * @param request 请求实体
     * @return byte数组
     */
    byte[] encode(Envelope<T> request);
}
