/*
 * Holds one discovered device, filled by the reflective TLV reader. Each field marked @TLVType
 * receives the entry with that type number, and @TLVCustomAdapter replaces the default reader with
 * one of the nested adapters. Those adapters turn a byte into a boolean or repair a subnet mask
 * whose octets arrive reversed. The constructor sets defaults so that fields missing from a packet
 * still hold non-null values. toString reports the state as a JSON string.
 */
package com.jaltatia.tdp.bean;

import com.jaltatia.tdp.tlv.adapter.IPAdapter;
import com.jaltatia.tdp.tlv.adapter.TypeAdapter;
import com.jaltatia.tdp.tlv.annotation.TLVCustomAdapter;
import com.jaltatia.tdp.tlv.annotation.TLVType;

import netutil.IpValidator;

import org.json.JSONException;
import org.json.JSONObject;

import tlvio.TLVReader;

public class TDPTLVDevice extends BaseTDPDevice {
    @TLVType(0x03) public String ssid;
    @TLVType(0x04) public int productId;
    /**
     * hostname gets its default here instead of in the constructor, so it starts as an empty
     * string before any TLV data is read.
     */
    @TLVType(0x05) public String hostname = "";
    @TLVCustomAdapter(CompatSubnetMaskAdapter.class)
    @TLVType(0x06) public String subnetMask;
    @TLVType(0x08) public int loginMode;
    @TLVType(0x09) public String deviceType;
    @TLVType(0x10) public String deviceId;


    public boolean defaultFactory;
    public String nickname;
    public String remark;
    public int fwType;

    @TLVCustomAdapter(ByteToBoolAdapter.class)
    @TLVType(0x0A)
    public boolean tpFileEnable;

    @TLVCustomAdapter(StrictByteToBoolAdapter.class)
    @TLVType(0x11)
    public boolean isEncrypted;


    public TDPTLVDevice() {
        super();
        ip = "";
        mac = "";
        // This default mask stays in place when the packet has no 0x06 entry.
        subnetMask = "255.255.255.0";
        loginMode = 1;
        deviceType = "Unknown";
        deviceId = "";
        nickname = "";
        remark = "";

        productId = 0;
        ssid = "";
        fwType = 0;
        tpFileEnable = false;
        isEncrypted = false;

    }


    public String getDeviceId() {
        return deviceId;
    }

    public int getFwType() {
        return fwType;
    }

    public String getHostname() {
        return hostname;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDeviceType() {
        return deviceType;
    }


    /**
     * Any non-zero byte reads as true. A missing byte (null) reads as false.
     */
    public static class ByteToBoolAdapter extends TypeAdapter<Boolean> {
        @Override
        public Boolean read(TLVReader reader) {
            Byte res = reader.readByte();
            if (res == null || (byte) res == 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * This check is stricter than ByteToBoolAdapter: only the exact value 1 is true, so 2 or -1
     * read as false.
     */
    public static class StrictByteToBoolAdapter extends TypeAdapter<Boolean> {
        @Override
        public Boolean read(TLVReader reader) {
            Byte res = reader.readByte();
            if (res == null || (byte) res != 1) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * The key for deviceId is "deviceID" and defaultFactory appears as "isDefaultFactory". remark
     * is not written. If a put throws, the trace is printed and the JSON built up to that point is
     * returned.
     */
    @Override
    public String toString() {
        JSONObject body = new JSONObject();

        try {
            body.put("ip", ip);
            body.put("mac", mac);
            body.put("subnetMask", subnetMask);
            body.put("hostname", hostname);
            body.put("ssid", ssid);
            body.put("productId", productId);
            body.put("isDefaultFactory", this.defaultFactory);
            body.put("loginMode", this.loginMode);
            body.put("deviceType", deviceType);
            body.put("deviceID", deviceId);
            body.put("nickname", this.nickname);

            body.put("tpFileEnable", this.tpFileEnable);
            body.put("isEncrypted", this.isEncrypted);
            body.put("fwType", this.fwType);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString();
    }

    public static class CompatSubnetMaskAdapter extends IPAdapter {
        @Override
        public String read(TLVReader reader) {
            String origin = super.read(reader);
            // retry with the octets in reverse order when the mask is not valid
            if (origin != null && !IpValidator.isValidMask(origin)) {
                String[] tokens = origin.split("\\.");
                // Text that does not split into exactly four parts gives an empty candidate
                // instead of an index error, so origin is kept unless that candidate validates.
                String inverseIpStr = tokens.length == 4 ?
                        tokens[3] + "." + tokens[2] + "." + tokens[1] + "." + tokens[0] :
                        "";
                if (IpValidator.isValidMask(inverseIpStr)) {
                    return inverseIpStr;
                }
            }
            return origin;
        }
    }
}
