package com.jaltatia.cloud.bean.common;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every cloud reply: error_code 0 means success and result holds the payload.
 */
public class CloudResult<T> {
    @SerializedName("error_code")
    private int errorCode;
    private String msg;
    private T result;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
