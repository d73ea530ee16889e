package com.jaltatia.cloud.bean.webservice.params;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of an analytics upload: who sends, the encrypted source params and a batch of events.
 */
public class DataCollectRequestParams {
    @SerializedName("aid")
    private String accountId;
    @SerializedName("uvi")
    private String uvi;
    @SerializedName("s")
    private String source;
    @SerializedName("sp")
    private JsonObject sourceParams;
    @SerializedName("lg")
    private String language;
    @SerializedName("tz")
    private int timeZone;
    @SerializedName("el")
    private List<DataCollectEventBean> eventList;

    public String getAccountId() {
        return accountId;
    }

    public List<DataCollectEventBean> getEventList() {
        return eventList;
    }

    public String getLanguage() {
        return language;
    }

    public String getSource() {
        return source;
    }

    public JsonObject getSourceParams() {
        return sourceParams;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public String getUvi() {
        return uvi;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setEventList(List<DataCollectEventBean> eventList) {
        this.eventList = eventList;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceParams(JsonObject sourceParams) {
        this.sourceParams = sourceParams;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public void setUvi(String uvi) {
        this.uvi = uvi;
    }
}
