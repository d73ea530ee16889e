/*
 * Describes one silent-mode rule: on which weekdays and between which minutes of the day
 * notifications are muted, whether the rule is enabled, and which devices it ignores. The three
 * argument constructors differ only in whether they also set zoneId and loginToken, leaving any
 * omitted one null.
 */
package com.jaltatia.cloud.bean.push;

import java.util.List;

public class SilentModeRule {

    /**
     * Null unless the eight-argument constructor or setLoginToken supplies it.
     */
    private String loginToken;

    private String zoneId;

    // 状态开关 0：禁用，1：启用
    private Integer status;

    // ruleId 取值范围是0~10 （ruleIds参数不传的话会为新增操作）
    private Integer ruleId;

    // 1~7表示周一到周日
    private List<Integer> dayOfWeek;

    // 以00:00为起点，单位是分钟
    private int startMin;

    // 以00:00为起点，单位是分钟
    private int endMin;

    // 忽略这些设备的消息通知
    private List<String> excludeDevices;

    public SilentModeRule() {
    }

    /**
     * Leaves loginToken and zoneId null.
     */
    public SilentModeRule(Integer status, Integer ruleId, List<Integer> dayOfWeek, int startMin, int endMin, List<String> excludeDevices) {
        this.status = status;
        this.ruleId = ruleId;
        this.dayOfWeek = dayOfWeek;
        this.startMin = startMin;
        this.endMin = endMin;
        this.excludeDevices = excludeDevices;
    }

    /**
     * Leaves loginToken null.
     */
    public SilentModeRule(String zoneId, Integer status, Integer ruleId, List<Integer> dayOfWeek, int startMin, int endMin, List<String> excludeDevices) {
        this.zoneId = zoneId;
        this.status = status;
        this.ruleId = ruleId;
        this.dayOfWeek = dayOfWeek;
        this.startMin = startMin;
        this.endMin = endMin;
        this.excludeDevices = excludeDevices;
    }

    public SilentModeRule(String loginToken, String zoneId, Integer status, Integer ruleId, List<Integer> dayOfWeek, int startMin, int endMin, List<String> excludeDevices) {
        this.loginToken = loginToken;
        this.zoneId = zoneId;
        this.status = status;
        this.ruleId = ruleId;
        this.dayOfWeek = dayOfWeek;
        this.startMin = startMin;
        this.endMin = endMin;
        this.excludeDevices = excludeDevices;
    }

    /**
     * Getters return the stored list references, so changes made through them alter this rule.
     */
    public List<Integer> getDayOfWeek() {
        return dayOfWeek;
    }

    public int getEndMin() {
        return endMin;
    }

    public List<String> getExcludeDevices() {
        return excludeDevices;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public Integer getRuleId() {
        return ruleId;
    }

    public int getStartMin() {
        return startMin;
    }

    public Integer getStatus() {
        return status;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setDayOfWeek(List<Integer> dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public void setEndMin(int endMin) {
        this.endMin = endMin;
    }

    public void setExcludeDevices(List<String> excludeDevices) {
        this.excludeDevices = excludeDevices;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setRuleId(Integer ruleId) {
        this.ruleId = ruleId;
    }

    public void setStartMin(int startMin) {
        this.startMin = startMin;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

}
