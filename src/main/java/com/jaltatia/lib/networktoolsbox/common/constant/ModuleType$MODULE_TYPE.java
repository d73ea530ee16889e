/*
 * Source-retained annotation whose members are the short string keys that identify each tool
 * module. Interface fields are implicitly public static final, so they can also be used as plain
 * strings.
 */
package com.jaltatia.lib.networktoolsbox.common.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * With SOURCE retention the annotation itself is gone after compilation. Only the inlined string
 * constants remain in use.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ModuleType$MODULE_TYPE {
	/**
	 * 查询MAC地址厂商
	 */
	String MAC_LOOKUP = "mac";
	/**
	 * 查看端口扫描结果
	 */
	String PORT = "port";
	/**
	 * 用于网络监测 ping
	 */
	String PING_TEST = "ping";
	/**
	 * 查看已连接的摄像头
	 */
	String CAMERA = "camera";
	/**
	 * 干扰信源测试
	 */
	String INTERFER_TEST = "interfer";
	/**
	 * 测速统计结果
	 */
	String SPEED_TEST = "speed";
	/**
	 * 用于网络检测终端连接
	 */
	String TERMINAL = "terminal";
	/**
	 * 查询IP归属地
	 */
	String IP_LOOK_UP = "ip";
	/**
	 * WIFI诊断工具 wifi diagnosis
	 */
	String WIFI_DIAGNOSIS = "wifi_diagnosis";
}
