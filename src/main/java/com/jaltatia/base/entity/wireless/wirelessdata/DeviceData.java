/*
 * Describes one device found on the local network: its addresses, name and model, host and
 * suspicious-camera flags, a category code, a source code and vendor details. The TYPE_ constants
 * are category codes and the DATA_FROM_ constants are discovery-source codes. DeviceListData
 * compares dataFrom numerically, so when records for the same IP are merged, a higher DATA_FROM_
 * value wins the name. Most fields are public and DeviceListData changes them in place; only
 * vendor and logoUrl go through accessors. The no-argument constructor leaves dataFrom at 0, which
 * equals DATA_FROM_PING.
 */
package com.jaltatia.base.entity.wireless.wirelessdata;

import java.io.Serializable;

/**
 * 设备信息
 */
public class DeviceData implements Serializable {
    /**
     * 设备 IP 地址
     */
    public String ip;

    /**
     * 设备 Mac地址
     */
    public String mac;

    /**
     * 设备名称
     */
    public String name;

    /**
     * 设备型号
     */
    public String model;

    /**
     * 是否是主机（本机）
     */
    public boolean isHost;

    /**
     * 是否为异常摄像头
     */
    public boolean isSuspiciousCamera;

    /**
     * 未知设备
     */
    public  static final int TYPE_UNKNOWN = 0;

    /**
     * 路由器
     */
    public  static final int TYPE_ROUTER = 1;

    /**
     * 交换机
     */
    public  static final int TYPE_SWITCHBOARD = 2;

    /**
     * 电脑
     */
    public  static final int TYPE_COMPUTER = 11;

    /**
     * 无线Range Extender
     */
    public  static final int TYPE_RE = 10;

    /**
     * 无线接入点
     */
    public  static final int TYPE_AP = 3;

    /**
     * 无线客户端设备
     */
    public  static final int TYPE_CPE = 4;

    /**
     * 网络摄像头(IPC)
     */
    public  static final int TYPE_IPC = 5;

    /**
     * 网络硬盘录像机(NVR)
     */
    public  static final int TYPE_NVR = 6;

    /**
     * 机顶盒
     */
    public  static final int TYPE_DECOMPILER = 7;
    /**
     * 遥控单元
     */
    public  static final int TYPE_RCU = 8;
    /**
     * 手机
     */
    public  static final int TYPE_PHONE = 9;

    /**
     * 智能插座
     */
    public static  final int TYPE_IOT_SMARTPLUGSWITCH = 20;

    /**
     * IoT智能信号放大器设备
     */
    public static  final int TYPE_IOT_RANGEEXTENDER = 21;

    /**
     * IoT智能灯泡设备
     */
    public static  final int TYPE_IOT_SMARTBULB = 22;

    /**
     * IoT智能路由器设备
     */
    public static  final int TYPE_IOT_ROUTER = 23;

    /**
     * IoT智能摄像头
     */
    public static  final int TYPE_IOT_IPCAMERA = 24;

    /**
     * IoT设备–IoT子设备父类
     */
    public static  final int TYPE_IOT_HUB = 25;

    /**
     * IoT video doorbell
     */
    public static  final int TYPE_IOT_IPCAMERA_DOORBELL = 26;

    /**
     * More category codes in the same number space as the other TYPE_ constants; every TYPE_ value
     * here is distinct and must stay so, because the category is stored as a bare int.
     */
    public static final int TYPE_TAPO_PLUG = 30;

    public static final int TYPE_TAPO_BULB = 31;

    public static final int TYPE_IPCAMERA = 32;

    /**
     * 通过 局域网Ping 的数据
     */
    public static final int DATA_FROM_PING = 0;

    /**
     * 通过 局域网HttpServer 的数据
     */
    public static final int DATA_FROM_HTTP = 1;

    /**
     * 通过 NBNS 的数据
     */
    public static final int DATA_FROM_NBNS = 2;

    /**
     * 通过 mDNS 的数据
     */
    public static final int DATA_FROM_MDNS = 3;

    /**
     * 通过 SSDP 的数据
     */
    public static final int DATA_FROM_SSDP = 4;

    /**
     * 通过 UDP 广播的数据
     */
    public static final int DATA_FROM_DISC = 5;

    /**
     * 通过 ONVIF 的数据
     */
    public static final int DATA_FROM_ONVIF = 6;

    /**
     * 通过 TDP 获取的数据
     */
    public static final int DATA_FROM_TDP = 7;

    /**
     * 通过 Kasa Discover 的数据
     */
    public static final int DATA_FROM_KASA_DISC = 8;

    /**
     * 设备品类
     */
    public int deviceType;

    /**
     * 数据来源
     */
    public int dataFrom;

    /**
     * 厂商名称
     */
    private String vendor;

    /**
     * 厂商logo的url
     */
    private String logoUrl;

    /**
     * 厂商：
     * 8-> VENDOR_MERCURY
     * 9-> VENDOR_FAST
     * 其他-> VENDOR_TPLINK
     */
    public int manufacturer;

    /**
     * 无参构造
     */
    public DeviceData() {
    }

    /**
     * 构造函数
     *
     * @param ip 设备 IP 地址
     */
    public DeviceData(String ip, String mac, String name, boolean isHost, int deviceType, boolean isSuspiciousCamera) {
        // dataFrom starts at -1, below every DATA_FROM_ code, so a record not yet tagged with a
        // source loses every priority comparison in DeviceListData.
        this.ip = ip;
        this.mac = mac;
        this.name = name;
        this.isHost = isHost;
        this.deviceType = deviceType;
        this.isSuspiciousCamera = isSuspiciousCamera;
        dataFrom = -1;
        manufacturer = 0;
    }

    /**
     * 获取设备厂商logo
     */
    public String getLogoUrl() {
        // Null unless setLogoUrl was called; none of the merge paths in DeviceListData sets it.
        return logoUrl;
    }

    /**
     * 获取设备厂商名称
     */
    public String getVendor() {
        // Can be null or empty; the add and addSsdpData merges fill it only when it is empty.
        return vendor;
    }

    /**
     * @param dataFrom 设置设备数据来源
     */
    public void setDataFrom(int dataFrom) {
        // Takes any int; the merge logic in DeviceListData expects one of the DATA_FROM_ codes, or
        // -1 for an untagged record.
        this.dataFrom = dataFrom;
    }

    /**
     * 设置设备厂商logo url
     */
    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * 设置设备厂商名称
     */
    public void setVendor(String vendor) {
        // Overwrites every time it is called; the add and addSsdpData merges guard it with an
        // emptiness check, while the other paths set the vendor directly.
        this.vendor = vendor;
    }

    /**
     * @return 设备信息
     */
    @Override
    public String toString() {
        // Leaves out model, manufacturer and logoUrl, so two records that differ only in those
        // fields print the same.
        return "DeviceData{" +
                "ip='" + ip + '\'' +
                ", mac='" + mac + '\'' +
                ", name='" + name + '\'' +
                ", isHost=" + isHost +
                ", isSuspiciousCamera=" + isSuspiciousCamera +
                ", deviceType=" + deviceType +
                ", dataFrom=" + dataFrom +
                ", vendor=" + vendor +
                '}';
    }
}
