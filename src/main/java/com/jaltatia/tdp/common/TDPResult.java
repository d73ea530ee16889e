/*
 * Wraps a result of any type together with an integer error code; Gson maps the JSON key
 * error_code onto errorCode. The no-argument constructor leaves result null and errorCode 0.
 */
package com.jaltatia.tdp.common;

import com.google.gson.annotations.SerializedName;

public  class TDPResult <T> {
    private T result;

    @SerializedName("error_code")
    private int errorCode;

    public TDPResult(){
    }

    public TDPResult(T result){
        this.result = result;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public T getResult() {
        return result;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setResult(T result) {
        this.result = result;
    }

}
