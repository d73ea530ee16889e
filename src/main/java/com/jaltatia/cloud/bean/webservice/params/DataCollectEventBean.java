/*
 * Holds one collected event for Gson: each field is written and read under the short JSON key in
 * its @SerializedName, and the plain getters and setters do no checks, so strings and params stay
 * null and the time stays 0 until set.
 */
package com.jaltatia.cloud.bean.webservice.params;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonObject;

public class DataCollectEventBean {
    /**
     * Renaming a Java field leaves the JSON unchanged, but editing a key string changes the wire
     * format.
     */
    @SerializedName("eid")
    private String eventId;

    @SerializedName("usi")
    private String userId;

    @SerializedName("pvi")
    private String pageViewId;

    @SerializedName("ct")
    private long currentTime;

    @SerializedName("ep")
    private JsonObject eventParams;

    public long getCurrentTime() {
        return currentTime;
    }

    public String getEventId() {
        return eventId;
    }

    public JsonObject getEventParams() {
        return eventParams;
    }

    public String getPageViewId() {
        return pageViewId;
    }

    public String getUserId() {
        return userId;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventParams(JsonObject eventParams) {
        this.eventParams = eventParams;
    }

    public void setPageViewId(String pageViewId) {
        this.pageViewId = pageViewId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
