/*
 * Failure kinds: a bad HTTP reply, a socket fault or timeout, a connection failure, a malformed
 * URI or an unsupported protocol.
 */
package com.jaltatia.base.lib.model;

/**
 * 速度测试期间可能出现的异常
 */
public enum SpeedTestError {
    INVALID_HTTP_RESPONSE,
    SOCKET_ERROR,
    SOCKET_TIMEOUT,
    CONNECTION_ERROR,
    MALFORMED_URI,
    UNSUPPORTED_PROTOCOL
}
