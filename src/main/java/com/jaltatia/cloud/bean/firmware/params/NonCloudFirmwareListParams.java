/*
 * Wraps a list of NonCloudFirmwareInfoParams entries under the JSON key queryList, so several
 * firmware lookups travel in one object.
 */
package com.jaltatia.cloud.bean.firmware.params;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NonCloudFirmwareListParams {

    @SerializedName("queryList")
    private List<NonCloudFirmwareInfoParams> queryList;

    public NonCloudFirmwareListParams() {
        // Starts empty rather than null so callers can add entries through getQueryList() at once;
        // setQueryList can still replace it with null.
        queryList = new ArrayList<>();
    }

    public List<NonCloudFirmwareInfoParams> getQueryList() {
        return queryList;
    }

    public void setQueryList(List<NonCloudFirmwareInfoParams> queryList) {
        this.queryList = queryList;
    }

}
