/*
 * Two constants that choose the time span a median is taken over.
 */
package com.jaltatia.base.lib.model;

/**
 * 计算方式：按全程时间计算和按间隔时间计算
 */
public enum ComputationMethod {
    MEDIAN_ALL_TIME,
    MEDIAN_INTERVAL
}
