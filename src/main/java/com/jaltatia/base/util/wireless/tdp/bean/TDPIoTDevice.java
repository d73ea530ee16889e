/*
 * Gson-mapped IoT device record that extends TDPJsonDevice and overrides the base id, model, type
 * and factory-default accessors with its own annotated fields. Both the class and its nested
 * EncryptScheme implement Serializable, so an instance can be serialized together with its scheme.
 * toString renders the whole object as JSON through the shared Gson from GsonProvider.
 */
package com.jaltatia.base.util.wireless.tdp.bean;

import com.google.gson.annotations.SerializedName;

import i7.GsonProvider;

import java.io.Serializable;

public class TDPIoTDevice extends TDPJsonDevice implements Serializable {
    @SerializedName("device_model")
    private String deviceModel;

    @SerializedName("device_type")
    private String deviceType;

    @SerializedName("device_id")
    private String deviceId;

    /**
     * A primitive, so a JSON object without factory_default reads as false.
     */
    @SerializedName("factory_default")
    private boolean factoryDefault;

    @SerializedName("mgt_encrypt_schm")
    private EncryptScheme encryptScheme;

    /**
     * This field has no SerializedName, so its JSON key follows the Gson instance's field naming,
     * which by default is owner.
     */
    private String owner;

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public String getDeviceModel() {
        return deviceModel;
    }

    @Override
    public String getDeviceType() {
        return deviceType;
    }

    public EncryptScheme getEncryptScheme() {
        return encryptScheme;
    }

    public String getOwner() {
        return owner;
    }

    @Override
    public boolean isFactoryDefault() {
        return factoryDefault;
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    @Override
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEncryptScheme(EncryptScheme encryptScheme) {
        this.encryptScheme = encryptScheme;
    }

    @Override
    public void setFactoryDefault(boolean factoryDefault) {
        this.factoryDefault = factoryDefault;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    @Override
    public String toString() {
        // Builds a fresh JSON string on every call, including the nested scheme. Null fields are
        // omitted unless the Gson instance was configured to serialize nulls.
        return GsonProvider.getGson().toJson(this);
    }

    /**
     * Uses the same mgt_encrypt_schm key as TDPEncryptDevice's scheme but also reads encrypt_type
     * and http_port.
     */
    public static class EncryptScheme implements Serializable {
        /**
         * The initial value of false survives when is_support_https is absent.
         */
        @SerializedName("is_support_https")
        private boolean isSupportHttps = false;

        /**
         * Gson matches the JSON string to an EnumEncryptType constant. An unknown name yields
         * null.
         */
        @SerializedName("encrypt_type")
        private EnumEncryptType encryptType;

        /**
         * Stays 0 when http_port is absent, so 0 cannot be told apart from a missing key.
         */
        @SerializedName("http_port")
        private int httpPort;

        public EnumEncryptType getEncryptType() {
            return encryptType;
        }

        public int getHttpPort() {
            return httpPort;
        }

        public boolean isSupportHttps() {
            return isSupportHttps;
        }

        public void setEncryptType(EnumEncryptType encryptType) {
            this.encryptType = encryptType;
        }

        public void setHttpPort(int httpPort) {
            this.httpPort = httpPort;
        }

        public void setSupportHttps(boolean supportHttps) {
            isSupportHttps = supportHttps;
        }
    }
}
