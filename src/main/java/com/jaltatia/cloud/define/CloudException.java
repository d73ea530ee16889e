/*
 * Checked exception carrying a cloud error code, a message and an optional JSON result, plus a
 * static test that sorts transport failures into network errors.
 */
package com.jaltatia.cloud.define;

import com.google.gson.JsonElement;

import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public class CloudException extends Exception {
    private int errCode;
    private String msg;
    private JsonElement result;

    /**
     * This form leaves errCode at 0 and the message null.
     */
    public CloudException() {
        super();
    }

    /**
     * 是否网络错误
     */
    public static boolean isNetworkError(Throwable throwable) {
        // Matches by type, so subclasses count too. A retrofit HttpException, which means a
        // non-2xx HTTP response, is also treated as a network error.
        return throwable instanceof ProtocolException
                || throwable instanceof UnknownHostException
                || throwable instanceof SocketException
                || throwable instanceof SocketTimeoutException
                || throwable instanceof retrofit2.HttpException;
    }

    public int getErrCode() {
        return errCode;
    }

    public CloudException(int errorCode, String msg, JsonElement result) {
        super(msg);
        this.errCode = errorCode;
        this.msg = msg;
        this.result = result;
    }
}
