/*
 * Holds the texts for one permission as a bean: a name, a description shown when the permission is
 * requested and a description for its settings. It has only the implicit no-argument constructor,
 * so all three stay null until their setters run.
 */
package com.jaltatia.base.entity.permission;

import java.io.Serializable;

/**
 * Description :
 * {
 * "name": "...",
 * "requestDesc": "...",
 * "settingDesc": "..."
 * }
 */
public class PermissionParams implements Serializable {
    private String name;
    private String requestDesc;
    private String settingDesc;

    public String getName() {
        return name;
    }

    public String getRequestDesc() {
        return requestDesc;
    }

    public String getSettingDesc() {
        return settingDesc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRequestDesc(String requestDesc) {
        this.requestDesc = requestDesc;
    }

    public void setSettingDesc(String settingDesc) {
        this.settingDesc = settingDesc;
    }


}
