package com.jaltatia.base.entity.storage.database;

/**
 * One row of the record table: id, module and tool names, record type and the record itself.
 */
public class RecordEntity {
    private Long id;
    private String moduleName;
    private String toolName;
    private String recordType;
    private String record;

    public RecordEntity(Long id, String moduleName, String toolName, String recordType, String record) {
        this.id = id;
        this.moduleName = moduleName;
        this.toolName = toolName;
        this.recordType = recordType;
        this.record = record;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getToolName() {
        return toolName;
    }

    public void setToolName(String toolName) {
        this.toolName = toolName;
    }

    public String getRecordType() {
        return recordType;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }
}
