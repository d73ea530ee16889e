/*
 * Wraps the response of a pass-through call as a Gson JsonElement, leaving the caller to interpret
 * the tree as an object, array, primitive or JSON null.
 */
package com.jaltatia.cloud.bean.passthrough.result;

import com.google.gson.JsonElement;

public class PassThroughResult {

    /**
     * 回传的response数据，也会经过cloud中台转换成<b>标准json</b>
     */
    private JsonElement responseData;

    public JsonElement getResponseData() {
        return responseData;
    }

    public void setResponseData(JsonElement responseData) {
        this.responseData = responseData;
    }
}
