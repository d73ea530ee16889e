/*
 * NONE stands for neither direction; the other two name the transfer being measured.
 */
package com.jaltatia.base.lib.model;

/**
 * 速度测试的模式
 */
public enum SpeedTestMode {
    NONE,
    DOWNLOAD,
    UPLOAD
}
