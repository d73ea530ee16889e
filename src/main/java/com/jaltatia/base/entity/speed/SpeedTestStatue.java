/*
 * Lists the stages a speed test reports: upload, download, download finished, completion and
 * error. Each constant stores a string equal to its own name, which getValue returns.
 */
package com.jaltatia.base.entity.speed;

import java.io.Serializable;

public enum SpeedTestStatue implements Serializable {
    /**
     * 上传状态。
     */
    UPLOAD("UPLOAD"),
    /**
     * 下载状态。
     */
    DOWNLOAD("DOWNLOAD"),

    /**
     * 下载已完成。
     */
    DOWNLOADFINISH("DOWNLOADFINISH"),
    /**
     * 完成状态。
     */
    COMPLETION("COMPLETION"),
    /**
     * 错误状态。
     */
    ERROR("ERROR");



     private final String value;
     SpeedTestStatue(String value) {
        this.value=value;
    }




    public String getValue() {
        return value;
    }
}
