package com.jaltatia.libtpanalytics.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Params of a screen_view event: the screen shown and the one before it.
 */
public class ScreenViewParams {
    @SerializedName("sn")
    private String screenName;
    @SerializedName("sc")
    private String screenClass;
    @SerializedName("lsn")
    private String lastScreenName;
    @SerializedName("lsc")
    private String lastScreenClass;

    public ScreenViewParams() {
    }

    public ScreenViewParams(String screenName) {
        this.screenName = screenName;
    }

    public String getLastScreenClass() {
        return lastScreenClass;
    }

    public String getLastScreenName() {
        return lastScreenName;
    }

    public String getScreenClass() {
        return screenClass;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setLastScreenClass(String lastScreenClass) {
        this.lastScreenClass = lastScreenClass;
    }

    public void setLastScreenName(String lastScreenName) {
        this.lastScreenName = lastScreenName;
    }

    public void setScreenClass(String screenClass) {
        this.screenClass = screenClass;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }
}
