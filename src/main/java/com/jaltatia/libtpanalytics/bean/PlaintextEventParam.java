package com.jaltatia.libtpanalytics.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The part of an event stored and sent without encryption: its session id and the caller's extra info.
 */
public class PlaintextEventParam {
    @SerializedName("si")
    private int sessionId;
    @SerializedName("ei")
    private ReadableMap extraInfo;

    public PlaintextEventParam(int sessionId, ReadableMap extraInfo) {
        this.sessionId = sessionId;
        this.extraInfo = extraInfo;
    }

    public ReadableMap getExtraInfo() {
        return extraInfo;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setExtraInfo(ReadableMap extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }
}
