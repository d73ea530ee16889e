/*
 * Collects NonCloudFirmwareInfoResult entries, one per firmware answer, in a single list held in
 * fwList.
 */
package com.jaltatia.cloud.bean.firmware.result;

import java.util.ArrayList;
import java.util.List;

public class NonCloudFirmwareListResult {

    private List<NonCloudFirmwareInfoResult> fwList;

    public NonCloudFirmwareListResult() {
        // Starts as an empty list so callers can append without a null check until setFwList
        // replaces it.
        fwList = new ArrayList<>();
    }

    public List<NonCloudFirmwareInfoResult> getFwList() {
        return fwList;
    }

    public void setFwList(List<NonCloudFirmwareInfoResult> fwList) {
        this.fwList = fwList;
    }
}
