/*
 * Gson-mapped device record that extends TDPJsonDevice with encryption details, firmware and
 * hardware versions and a device name. Gson fills each field from the JSON key named in its
 * SerializedName annotation. The nested EncryptScheme and EncryptedInfo classes map nested JSON
 * objects in the same way. The getters and setters only read and write the fields and check
 * nothing.
 */
package com.jaltatia.base.util.wireless.tdp.bean;

import com.google.gson.annotations.SerializedName;

public class TDPEncryptDevice extends TDPJsonDevice {

    /**
     * Null when the JSON has no encrypted_info object, so readers must check for null before
     * reading its strings.
     */
    @SerializedName("encrypted_info")
    private EncryptedInfo encryptedInfo;

    @SerializedName("mgt_encrypt_schm")
    private EncryptScheme encryptScheme;

    /**
     * When reading, Gson accepts either firmware_ver or firmware_version. When writing, it always
     * uses firmware_ver.
     */
    @SerializedName(value = "firmware_ver", alternate = {"firmware_version"})
    private String firmwareVer;

    @SerializedName("hardware_version")
    private String hardwareVer;

    @SerializedName("device_name")
    private String deviceName;

    public String getDeviceName() {
        return deviceName;
    }

    public EncryptScheme getEncryptScheme() {
        return encryptScheme;
    }

    public EncryptedInfo getEncryptedInfo() {
        return encryptedInfo;
    }

    public String getFirmwareVer() {
        return firmwareVer;
    }

    public String getHardwareVer() {
        return hardwareVer;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setEncryptScheme(EncryptScheme encryptScheme) {
        this.encryptScheme = encryptScheme;
    }

    public void setEncryptedInfo(EncryptedInfo encryptedInfo) {
        this.encryptedInfo = encryptedInfo;
    }

    public void setFirmwareVer(String firmwareVer) {
        this.firmwareVer = firmwareVer;
    }

    public void setHardwareVer(String hardwareVer) {
        this.hardwareVer = hardwareVer;
    }

    /**
     * Maps the mgt_encrypt_schm object. isSupportHttps is a primitive, so it reads false when the
     * key is missing.
     */
    public static class EncryptScheme {

        @SerializedName("is_support_https")
        private boolean isSupportHttps;

        public boolean isSupportHttps() {
            return isSupportHttps;
        }

        public void setSupportHttps(boolean supportHttps) {
            isSupportHttps = supportHttps;
        }

    }

    /**
     * Holds the scheme, key and data strings exactly as they appear in the JSON. Nothing is
     * decoded here.
     */
    public static class EncryptedInfo {

        @SerializedName("sym_schm")
        private String symmetricScheme;

        @SerializedName("key")
        private String key;

        @SerializedName("data")
        private String data;

        public String getData() {
            return data;
        }

        public String getKey() {
            return key;
        }

        public String getSymmetricScheme() {
            return symmetricScheme;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setSymmetricScheme(String symmetricScheme) {
            this.symmetricScheme = symmetricScheme;
        }

    }

}
