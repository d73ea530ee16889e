/*
 * Works out a device category from its model string. Three exact models are matched first, then
 * four prefix groups are tried: plug or switch, extender, bulb and camera. Anything else gives
 * TYPE_UNKNOWN. The model must be non-null, because a switch on a null String throws
 * NullPointerException.
 */
package com.jaltatia.base.entity.wireless.wirelessdata;

public class ParseUtils {

    private static String[] sSwitchPrefix = {"HS", "KP", "EP", "ES"};
    private static String[] sExtenderPrefix = {"RE"};
    private static String[] sBulbPrefix = {"LB", "KL"};
    private static String[] sCameraPrefix = {"KC", "KH", "EC"};

    /**
     * Returns true on the first prefix that matches, and false for an empty array or when nothing
     * matches.
     */
    private static boolean checkPrefix(String str, String[] prefix) {
        for (String s : prefix) {
            if (str.startsWith(s))
                return true;
        }
        return false;
    }

    /**
     * 根据 model 判断设备类别
     */
    public static int parseKasaType(String model) {
        //部分型号需单独判断
        switch (model) {
            // Exact names are checked before the prefixes because KH310 would otherwise match the
            // camera prefix KH and come back as a camera instead of a hub.
            case "KH310":
                return DeviceData.TYPE_IOT_HUB;
            case "SR20":
                return DeviceData.TYPE_IOT_ROUTER;
            case "KD110":
                return DeviceData.TYPE_IOT_IPCAMERA_DOORBELL;
            default:
                break;
        }
        //插座
        if (checkPrefix(model, sSwitchPrefix)) {
            return DeviceData.TYPE_IOT_SMARTPLUGSWITCH;
        }
        //无线范围延伸器
        if (checkPrefix(model, sExtenderPrefix)) {
            return DeviceData.TYPE_IOT_RANGEEXTENDER;
        }
        //灯泡
        if (checkPrefix(model, sBulbPrefix)) {
            return DeviceData.TYPE_IOT_SMARTBULB;
        }
        //摄像头
        if (checkPrefix(model, sCameraPrefix)) {
            return DeviceData.TYPE_IOT_IPCAMERA;
        }
        return DeviceData.TYPE_UNKNOWN;
    }
}
