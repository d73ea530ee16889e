/*
 * Holds one report's type, name, path, creation time and size, all set by the single constructor
 * and changeable through setters.
 */
package com.jaltatia.base.entity.wireless.acceptance;

/**
 * ReportEntity.java
 */
public class ReportEntity {
    private String reportType;
    private String reportName;
    private String reportPath;
    /**
     * 创建时间
     */
    private Long createTime;
    /**
     * Boxed Long like createTime, so either may be null; the class does no formatting or unit
     * conversion on them.
     */
    private Long reportSize;

    /**
     * Stores the five values as passed without checks, so an empty path or a null size is kept.
     */
    public ReportEntity(String reportType, String reportName, String reportPath, Long createTime, Long reportSize) {
        this.reportType = reportType;
        this.reportName = reportName;
        this.reportPath = reportPath;
        this.createTime = createTime;
        this.reportSize = reportSize;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getReportName() {
        return reportName;
    }

    public String getReportPath() {
        return reportPath;
    }

    public Long getReportSize() {
        return reportSize;
    }

    public String getReportType() {
        return reportType;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public void setReportPath(String reportPath) {
        this.reportPath = reportPath;
    }

    public void setReportSize(Long reportSize) {
        this.reportSize = reportSize;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }
}
