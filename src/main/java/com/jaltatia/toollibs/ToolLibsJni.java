package com.jaltatia.toollibs;

import com.jaltatia.toollibs.entity.DiscoverData;
import com.jaltatia.toollibs.entity.OriginalDiscoverData;
import com.jaltatia.toollibs.entity.RectData;

import java.util.ArrayList;

/**
 * ToolLibs jni native函数集
 */

public class ToolLibsJni {
    /**
     * Public and mutable, shared across all callers.
     */
    public static int defaultValue = 1;

    static {
        // Runs once when the class loads; each native call below depends on it.
        System.loadLibrary("ToolLibs");
    }

    /**
     * 红外检测
     * @return 检测到的区域列表
     */
    public static native ArrayList<RectData> infraredDetect(byte[] dataArray,int width,int height,int len);

    /**
     * 开始发现设备
     * @return 发现实例的句柄
     */
    public static native long discoverStart(String mac,int disCode);

    /**
     * 执行一次设备发现
     * @param intValue 发现实例的句柄
     */
    public static native int discoverExecute(long intValue);

    /**
     * 获取解析后的设备
     * @param longValue 发现实例的句柄
     * @return 发现的设备列表
     */
    public static native ArrayList<DiscoverData> discoverGetDevice(long longValue);

    /**
     * 获取设备的原始数据
     * @param longValue 发现实例的句柄
     * @return 发现的设备列表（原始数据）
     */
    public static native ArrayList<OriginalDiscoverData> discoverGetData(long longValue);

    /**
     * 释放由discoverStart创建的实例
     * @param intValue 发现实例的句柄
     */
    public static native int discoverStop(long intValue);

}
