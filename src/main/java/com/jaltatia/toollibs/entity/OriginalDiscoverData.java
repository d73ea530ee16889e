/*
 * Serializable record of one device's raw discovery data, declared as the element type of the
 * lists from ToolLibsJni.discoverGetData. The constructor fills nine fields, and every other field
 * stays null until its setter is called. Getters return the stored values as they are, so callers
 * must handle nulls. toString writes out all fields and renders the byte array by content.
 */
package com.jaltatia.toollibs.entity;

import java.io.Serializable;
import java.util.Arrays;

public class OriginalDiscoverData implements Serializable {

    private String mac;
    private String model;
    /**
     * Numeric fields are boxed Integers, so an unset value is null; unboxing an unset getter
     * result into an int throws NullPointerException.
     */
    private Integer devType;
    private String ip;
    private String domain;
    private String alias;
    private String hardwareVersion;
    private String slpInterfaceVersion;
    private String uuid;
    private String devName;
    private String netmask;
    private String gateway;
    private Integer sysFacDef;
    private String onvifAddress;
    private Integer httpPort;
    private String publicKey;
    private String data;
    private Integer dataLength;
    private Integer synchronizationStatus;
    private String qrCode;
    private Integer usernameFeature;
    private String softwareVersion;
    private String firmwareId;
    private String hardwareId;
    private Integer sysMode;
    /**
     * Typed as Object, so both its content and its toString form depend on whatever is stored.
     */
    private Object neighbors;
    private Integer sysDefPwd;
    private String tumsId;
    private Integer ipcStatus;
    private Integer sensorNum;
    private String encryptType;
    private String dns;
    private Integer deviceFeature;
    private String tumsClusterInfo;
    private Integer tumsFragmentId;
    /**
     * Stored by reference: the constructor and setter keep the caller's array, and the getter
     * hands that same array back, so outside changes show through.
     */
    private byte[] bssids;

    /**
     * The three int parameters are autoboxed, so devType, sysFacDef and deviceFeature are non-null
     * right after construction, unlike the other Integer fields; strings and bssids are stored as
     * given, null included.
     */
    public OriginalDiscoverData(String ip, String mac, String model, String alias, String encryptType, int devType, int sysFacDef, int deviceFeature, byte[] bssids){
        this.ip = ip;
        this.mac = mac;
        this.model = model;
        this.alias = alias;
        this.encryptType = encryptType;
        this.devType = devType;
        this.sysFacDef = sysFacDef;
        this.deviceFeature = deviceFeature;
        this.bssids = bssids;
    }

    public String getAlias() {
        return alias;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getBssids() {
        return bssids;
    }

    /**
     * data and dataLength are set separately; nothing here keeps dataLength matching the length of
     * data.
     */
    public String getData() {
        return data;
    }

    public Integer getDataLength() {
        return dataLength;
    }

    public String getDevName() {
        return devName;
    }

    /**
     * Non-null after construction, but setDevType may store null later.
     */
    public Integer getDevType() {
        return devType;
    }

    /**
     * Like devType and sysFacDef, it starts as a boxed copy of the constructor's int.
     */
    public Integer getDeviceFeature() {
        return deviceFeature;
    }

    public String getDns() {
        return dns;
    }

    public String getDomain() {
        return domain;
    }

    public String getEncryptType() {
        return encryptType;
    }

    public String getFirmwareId() {
        return firmwareId;
    }

    public String getGateway() {
        return gateway;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public Integer getHttpPort() {
        return httpPort;
    }

    public String getIp() {
        return ip;
    }

    public Integer getIpcStatus() {
        return ipcStatus;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public Object getNeighbors() {
        return neighbors;
    }

    public String getNetmask() {
        return netmask;
    }

    public String getOnvifAddress() {
        return onvifAddress;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getQrCode() {
        return qrCode;
    }

    public Integer getSensorNum() {
        return sensorNum;
    }

    public String getSlpInterfaceVersion() {
        return slpInterfaceVersion;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public Integer getSynchronizationStatus() {
        return synchronizationStatus;
    }

    public Integer getSysDefPwd() {
        return sysDefPwd;
    }

    public Integer getSysFacDef() {
        return sysFacDef;
    }

    public Integer getSysMode() {
        return sysMode;
    }

    public String getTumsClusterInfo() {
        return tumsClusterInfo;
    }

    public Integer getTumsFragmentId() {
        return tumsFragmentId;
    }

    public String getTumsId() {
        return tumsId;
    }

    public Integer getUsernameFeature() {
        return usernameFeature;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Setters accept any value, null included, without validation, and may overwrite fields set by
     * the constructor.
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Keeps the passed array itself, so later changes by the caller are visible here.
     */
    public void setBssids(byte[] bssids) {
        this.bssids = bssids;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDataLength(Integer dataLength) {
        this.dataLength = dataLength;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    /**
     * Passing null here makes getDevType return null despite the primitive constructor argument.
     */
    public void setDevType(Integer devType) {
        this.devType = devType;
    }

    public void setDeviceFeature(Integer deviceFeature) {
        this.deviceFeature = deviceFeature;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setEncryptType(String encryptType) {
        this.encryptType = encryptType;
    }

    public void setFirmwareId(String firmwareId) {
        this.firmwareId = firmwareId;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setHttpPort(Integer httpPort) {
        this.httpPort = httpPort;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIpcStatus(Integer ipcStatus) {
        this.ipcStatus = ipcStatus;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Any object is accepted; nothing restricts its type.
     */
    public void setNeighbors(Object neighbors) {
        this.neighbors = neighbors;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public void setOnvifAddress(String onvifAddress) {
        this.onvifAddress = onvifAddress;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setSensorNum(Integer sensorNum) {
        this.sensorNum = sensorNum;
    }

    public void setSlpInterfaceVersion(String slpInterfaceVersion) {
        this.slpInterfaceVersion = slpInterfaceVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setSynchronizationStatus(Integer synchronizationStatus) {
        this.synchronizationStatus = synchronizationStatus;
    }

    public void setSysDefPwd(Integer sysDefPwd) {
        this.sysDefPwd = sysDefPwd;
    }

    /**
     * Like setDevType, this can replace the constructor's non-null value with null.
     */
    public void setSysFacDef(Integer sysFacDef) {
        this.sysFacDef = sysFacDef;
    }

    public void setSysMode(Integer sysMode) {
        this.sysMode = sysMode;
    }

    public void setTumsClusterInfo(String tumsClusterInfo) {
        this.tumsClusterInfo = tumsClusterInfo;
    }

    public void setTumsFragmentId(Integer tumsFragmentId) {
        this.tumsFragmentId = tumsFragmentId;
    }

    public void setTumsId(String tumsId) {
        this.tumsId = tumsId;
    }

    public void setUsernameFeature(Integer usernameFeature) {
        this.usernameFeature = usernameFeature;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Strings are quoted, unset Integer fields print null, neighbors uses its own toString, and
     * bssids is expanded by Arrays.toString, for example [1, 2, 3], or shown as null when absent.
     */
    @Override
    public String toString() {
        return "OriginalDiscoverData{" +
                "mac='" + mac + '\'' +
                ", model='" + model + '\'' +
                ", devType=" + devType +
                ", ip='" + ip + '\'' +
                ", domain='" + domain + '\'' +
                ", alias='" + alias + '\'' +
                ", hardwareVersion='" + hardwareVersion + '\'' +
                ", slpInterfaceVersion='" + slpInterfaceVersion + '\'' +
                ", uuid='" + uuid + '\'' +
                ", devName='" + devName + '\'' +
                ", netmask='" + netmask + '\'' +
                ", gateway='" + gateway + '\'' +
                ", sysFacDef=" + sysFacDef +
                ", onvifAddress='" + onvifAddress + '\'' +
                ", httpPort=" + httpPort +
                ", publicKey='" + publicKey + '\'' +
                ", data='" + data + '\'' +
                ", dataLength=" + dataLength +
                ", synchronizationStatus=" + synchronizationStatus +
                ", qrCode='" + qrCode + '\'' +
                ", usernameFeature=" + usernameFeature +
                ", softwareVersion='" + softwareVersion + '\'' +
                ", firmwareId='" + firmwareId + '\'' +
                ", hardwareId='" + hardwareId + '\'' +
                ", sysMode=" + sysMode +
                ", neighbors=" + neighbors +
                ", sysDefPwd=" + sysDefPwd +
                ", tumsId='" + tumsId + '\'' +
                ", ipcStatus=" + ipcStatus +
                ", sensorNum=" + sensorNum +
                ", encryptType='" + encryptType + '\'' +
                ", dns='" + dns + '\'' +
                ", deviceFeature=" + deviceFeature +
                ", tumsClusterInfo='" + tumsClusterInfo + '\'' +
                ", tumsFragmentId=" + tumsFragmentId +
                ", bssids=" + Arrays.toString(bssids) +
                '}';
    }
}
