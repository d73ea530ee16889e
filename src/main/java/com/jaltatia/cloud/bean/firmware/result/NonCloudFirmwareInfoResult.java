/*
 * Pairs one NonCloudFirmwareInfo with a numeric code and a message, forming a status envelope
 * around a single firmware entry.
 */
package com.jaltatia.cloud.bean.firmware.result;

public class NonCloudFirmwareInfoResult {

    /**
     * Primitive int, so an unset code reads 0; firmware may be null, and nothing here ties the
     * code to whether firmware is present.
     */
    private int code;
    private NonCloudFirmwareInfo firmware;
    private String msg;

    public int getCode() {
        return code;
    }

    public NonCloudFirmwareInfo getFirmware() {
        return firmware;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setFirmware(NonCloudFirmwareInfo firmware) {
        this.firmware = firmware;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
