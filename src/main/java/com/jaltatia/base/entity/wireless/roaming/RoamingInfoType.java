/*
 * Tags a roaming record as UPDATE or ADD; each constant carries a string equal to its own name,
 * which getValue returns.
 */
package com.jaltatia.base.entity.wireless.roaming;

import java.io.Serializable;

public enum RoamingInfoType implements Serializable {
    UPDATE("UPDATE"),
    ADD("ADD");

    RoamingInfoType(String value) {
        this.value = value;
    }

    private final String value;

    public String getValue() {
        return value;
    }
}
