/*
 * Collects the filters and paging values of a notification message query: token, object and device
 * ids, locale, brand, type and category lists, plus a page limit, a time anchor, a sort direction
 * and an index. Fields are filled only through setters, since the class has just the implicit
 * constructor.
 */
package com.jaltatia.cloud.bean.push.params;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class NotificationMsgParam {
    /**
     * SOURCE retention means this only lets lint flag other strings passed to setDirection;
     * nothing is checked at runtime.
     */
    @StringDef(value = {MessageQueryDirection.ASC , MessageQueryDirection.DESC})
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface MessageQueryDirection {
        String ASC = "asc";
        String DESC = "desc";
    }

    private String token;

    private String objectId;

    private String locale;

    private String msgBrand;

    private List<String> msgTypes;

    private List<String> msgCategories;

    private String deviceId;

    /**
     * Primitive, so it is 0 unless setLimit is called.
     */
    private int limit;

    /**
     * Boxed, so it may be left null, unlike limit and index.
     */
    private Long indexTime;

    @MessageQueryDirection
    private String direction = "asc"; // 升序排列

    /**
     * Explicitly starts at 0, the value an int field would get without the initializer.
     */
    private int index = 0;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDirection() {
        return direction;
    }

    public int getIndex() {
        return index;
    }

    public Long getIndexTime() {
        return indexTime;
    }

    public int getLimit() {
        return limit;
    }

    public String getLocale() {
        return locale;
    }

    public String getMsgBrand() {
        return msgBrand;
    }

    public List<String> getMsgCategories() {
        return msgCategories;
    }

    public List<String> getMsgTypes() {
        return msgTypes;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getToken() {
        return token;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDirection(@MessageQueryDirection String direction) {
        this.direction = direction;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIndexTime(Long indexTime) {
        this.indexTime = indexTime;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setMsgBrand(String msgBrand) {
        this.msgBrand = msgBrand;
    }

    public void setMsgCategories(List<String> msgCategories) {
        this.msgCategories = msgCategories;
    }

    public void setMsgTypes(List<String> msgTypes) {
        this.msgTypes = msgTypes;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
