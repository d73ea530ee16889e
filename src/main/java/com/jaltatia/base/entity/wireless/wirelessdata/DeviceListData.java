/*
 * Keeps the devices found on the local network in one map keyed by IP, merging each new report
 * into any record already stored for that IP. Four entry points serve the different discovery
 * paths: plain DeviceData reports, DiscoverData replies, device-info objects converted by
 * parseToDeviceData, and SSDP fields. Each one either stores a new record or edits the stored one
 * in place, and the rules differ by path. add and addSsdpData let a report replace the name only
 * if its dataFrom is at least the stored one, while the other two overwrite most fields. HashMap
 * has no locking, so concurrent callers need outside synchronization.
 */
package com.jaltatia.base.entity.wireless.wirelessdata;

import android.text.TextUtils;

import kasa.KasaDeviceInfo;

import com.jaltatia.toollibs.entity.DiscoverData;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 局域网设备列表
 */
public class DeviceListData implements Serializable {
    /**
     * Values are changed in place by every merge, so a DeviceData reference taken earlier shows
     * later updates.
     */
    public HashMap<String, DeviceData> deviceList;
    //进度
    public int progress;
    /**
     * Vendor labels written into records; the first one is also the fallback for any manufacturer
     * code other than 8 or 9.
     */
    private final String VENDOR_TPLINK = "TP-Link";
    private final String VENDOR_MERCURY = "SHENZHEN MERCURY";
    private final String VENDOR_FAST = "SHENZHEN FAST";

    public DeviceListData() {
        deviceList = new HashMap<>();
    }

    /**
     * 根据IP地址，将已有数据与新数据合并
     */
    public void add(String ip, DeviceData deviceData, int dataFrom) {
        // The map is public, so a null value may sit under an IP; in that case the report is
        // dropped.
        if (deviceList.containsKey(ip)) {
            DeviceData data = deviceList.get(ip);
            if (data == null)
                return;
            // Name, category and vendor are merged only when the new source code is at least the
            // stored one. For example, stored 2 (NBNS) with new 0 (Ping) skips this block, while
            // stored 0 with new 2 enters it, and so do equal codes.
            if (data.dataFrom <= dataFrom) {
                //数据来源优先级：NBNS > Ping
                if (!TextUtils.isEmpty(deviceData.name)) {
                    data.name = deviceData.name;
                }
                // The category is replaced only while it is still unknown, unless the report comes
                // from TDP, which replaces it in any case.
                if (data.deviceType == DeviceData.TYPE_UNKNOWN || dataFrom == DeviceData.DATA_FROM_TDP) {
                    data.deviceType = deviceData.deviceType;
                }
                if (TextUtils.isEmpty(data.getVendor())) {
                    data.setVendor(deviceData.getVendor());
                }
                // Raising the stored code here means later reports with lower codes can no longer
                // rename the device.
                data.dataFrom = dataFrom;
            }

            // These steps run whatever the priority. TDP sets the name if one is given, replaces
            // the category and sets the vendor. In this path, Ping can set the MAC and turn the
            // host and camera flags on, but never off.
            if (dataFrom == DeviceData.DATA_FROM_TDP) {
                if (!TextUtils.isEmpty(deviceData.name))
                    data.name = deviceData.name;
                data.deviceType = deviceData.deviceType;
                data.setVendor(VENDOR_TPLINK);
            } else if (dataFrom == DeviceData.DATA_FROM_PING) {
                if (deviceData.isHost) {
                    data.isHost = true;
                }
                if (!TextUtils.isEmpty(deviceData.mac)) {
                    data.mac = deviceData.mac;
                }
                if (deviceData.isSuspiciousCamera) {
                    data.isSuspiciousCamera = true;
                }
            }
        } else {
            // For a new IP, the caller's own object is stored with its dataFrom overwritten, so
            // later changes the caller makes to it show up in the map.
            deviceData.dataFrom = dataFrom;
            deviceList.put(ip, deviceData);
        }
    }

    /**
     * Unlike add, this ignores priority. MAC and manufacturer are always overwritten, and a
     * non-empty alias replaces the name and sets dataFrom even when the stored source code is
     * higher.
     */
    public void addDiscoverData(String ip, DiscoverData deviceData, int dataFrom) {
        if (deviceList.containsKey(ip)) {
            DeviceData data = deviceList.get(ip);
            //更新MAC地址
            data.mac = deviceData.getMac();
            //更新设备名称、型号、类别
            if (!TextUtils.isEmpty(deviceData.getAlias())) {
                data.name = deviceData.getAlias();
                data.dataFrom = dataFrom;
            }
            if (!TextUtils.isEmpty(deviceData.getModel())) {
                data.model = deviceData.getModel();
            }
            // A raw code that transformType does not map gives TYPE_UNKNOWN, which leaves the
            // stored category in place.
            int deviceType = transformType(deviceData.getDevType());
            if (deviceType != DeviceData.TYPE_UNKNOWN) {
                data.deviceType = deviceType;
            }
            // The vendor below is reset on every reply, replacing whatever another path set
            // before.
            data.manufacturer = deviceData.getManufacturer();
            //更新设备厂商信息
            switch (data.manufacturer) {
                case 8:
                    data.setVendor(VENDOR_MERCURY);
                    break;
                case 9:
                    data.setVendor(VENDOR_FAST);
                    break;
                case 4:
                default:
                    data.setVendor(VENDOR_TPLINK);
                    break;
            }
        } else {
            // A new record starts with the host and camera flags false; the vendor switch below
            // matches the one in the merge branch.
            DeviceData data = new DeviceData(deviceData.getIP(), deviceData.getMac(), deviceData.getAlias(), false, transformType(deviceData.getDevType()), false);
            data.model = deviceData.getModel();
            data.dataFrom = dataFrom;
            data.manufacturer = deviceData.getManufacturer();
            //更新设备厂商信息
            switch (data.manufacturer) {
                case 8:
                    data.setVendor(VENDOR_MERCURY);
                    break;
                case 9:
                    data.setVendor(VENDOR_FAST);
                    break;
                case 4:
                default:
                    data.setVendor(VENDOR_TPLINK);
                    break;
            }
            // Stored under the ip argument, not under the reply's own IP, so the key and data.ip
            // can differ if the caller passes another key.
            deviceList.put(ip, data);
        }
    }

    /**
     * Converts first, then merges by the device's own IP. A stored name is kept unless it is null
     * or empty, while MAC, model, category, vendor and dataFrom are always overwritten, whatever
     * the stored source code.
     */
    public void addKasaDevice(KasaDeviceInfo newDevice) {
        DeviceData data = parseToDeviceData(newDevice);
        String ip = data.ip;
        if (deviceList.containsKey(ip)) {
            DeviceData oldDevice = deviceList.get(ip);
            if (oldDevice.name == null || oldDevice.name.isEmpty())
                oldDevice.name = data.name;
            oldDevice.mac = data.mac;
            oldDevice.model = data.model;
            oldDevice.deviceType = data.deviceType;
            oldDevice.setVendor(VENDOR_TPLINK);
            // Sets dataFrom to 8, the highest source code, so later add or addSsdpData reports
            // with lower codes cannot rename this device.
            oldDevice.dataFrom = data.dataFrom;
        } else {
            deviceList.put(ip, data);
        }
    }

    /**
     * Name and dataFrom follow the same priority rule as add. Category, model and vendor only fill
     * gaps: the category while it is unknown, and model and vendor while they are empty.
     */
    public void addSsdpData(String ip, String name, String deviceType,
                            String model, int dataFrom, String vendor) {
        if (deviceList.containsKey(ip)) {
            DeviceData data = deviceList.get(ip);
            if (data != null && data.dataFrom <= dataFrom) {
                if (!TextUtils.isEmpty(name)) {
                    data.name = name;
                }
                data.dataFrom = dataFrom;
            }
            if (data.deviceType == DeviceData.TYPE_UNKNOWN) {
                // deviceType is the SSDP type string and must not be null, because
                // transformTypeForSsdp calls startsWith on it.
                data.deviceType = transformTypeForSsdp(deviceType);
            }
            if (TextUtils.isEmpty(data.model)) {
                data.model = model;
            }
            if (TextUtils.isEmpty(data.getVendor())) {
                data.setVendor(vendor);
            }
        } else {
            // A new record starts with an empty MAC and takes the vendor exactly as given, which
            // may be empty.
            DeviceData data = new DeviceData(ip, "", name, false, transformTypeForSsdp(deviceType), false);
            data.dataFrom = dataFrom;
            data.model = model;
            data.setVendor(vendor);
            deviceList.put(ip, data);
        }
    }

    /**
     * 解析Kasa设备类型
     */
    private DeviceData parseToDeviceData(KasaDeviceInfo device) {
        // Built with the no-argument constructor, so the host and camera flags are false and
        // manufacturer stays 0.
        DeviceData data = new DeviceData();
        data.ip = device.getIp();
        data.mac = device.getMac();
        data.name = device.getName();
        data.model = device.getModel();
        // The model must be non-null, since parseKasaType switches on it.
        data.deviceType = ParseUtils.parseKasaType(device.getModel());
        data.setVendor(VENDOR_TPLINK);
        data.dataFrom = DeviceData.DATA_FROM_KASA_DISC;
        return data;
    }

    /**
     * Maps a UPnP device-type URN by prefix: the security-camera type gives TYPE_IPC, the three
     * gateway and WAN types give TYPE_ROUTER, and anything else gives unknown. Prefix matching
     * accepts any version suffix, such as a trailing ":1".
     */
    private int transformTypeForSsdp(String nt) {
        if (nt.startsWith("urn:schemas-upnp-org:device:DigitalSecurityCamera")) {
            return DeviceData.TYPE_IPC;
        } else if (nt.startsWith("urn:schemas-upnp-org:device:InternetGatewayDevice") ||
                nt.startsWith("urn:schemas-upnp-org:device:WANDevice") ||
                nt.startsWith("urn:schemas-upnp-org:device:WANConnectionDevice")) {
            return DeviceData.TYPE_ROUTER;
        } else {
            return DeviceData.TYPE_UNKNOWN;
        }
    }


    /**
     * device的type与DeviceData的type之间转换
     */
    private int transformType(int type) {
        // Several raw codes share one category; for example, 5, 15, 23 and 24 all give TYPE_IPC,
        // while codes not listed, such as 2 or 20, give TYPE_UNKNOWN.
        int deviceType;
        if (type == 1 || type == 8 || type == 9) {
            deviceType = DeviceData.TYPE_ROUTER;
        } else if (type == 5 || type == 15 || type == 23 || type == 24) {
            deviceType = DeviceData.TYPE_IPC;
        } else if (type == 6 || type == 16) {
            deviceType = DeviceData.TYPE_NVR;
        } else if (type == 21) {
            deviceType = DeviceData.TYPE_SWITCHBOARD;
        } else if (type == 22 || type == 26) {
            deviceType = DeviceData.TYPE_AP;
        } else if (type == 10 || type == 17 || type == 27) {
            deviceType = DeviceData.TYPE_CPE;
        } else if (type == 13) {
            deviceType = DeviceData.TYPE_DECOMPILER;
        } else if (type == 14) {
            deviceType = DeviceData.TYPE_RCU;
        } else {
            deviceType = DeviceData.TYPE_UNKNOWN;
        }
        return deviceType;
    }

}
