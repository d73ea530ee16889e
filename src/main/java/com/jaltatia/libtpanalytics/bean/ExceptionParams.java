package com.jaltatia.libtpanalytics.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Params of an app_exception event: the stack trace and the time in seconds.
 */
public class ExceptionParams {
    @SerializedName("ed")
    private String errorDetail;
    @SerializedName("t")
    private String time;

    public ExceptionParams(String errorDetail, String time) {
        this.errorDetail = errorDetail;
        this.time = time;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public String getTime() {
        return time;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
