/*
 * Holds one key-value pair for preferences storage, with a separate field per value type. Each
 * typed constructor sets the key and one value field, leaving the other two null.
 */
package com.jaltatia.base.entity.storage;

import java.io.Serializable;

//SharedPreferences存储实体
public class StorageSPMessage implements Serializable {

    public String key;//存储的键
    public String stringValue; //存储的String值
    public Boolean boolValue;//存储的Boolean值
    public Integer intValue;//存储的Integer值

    public StorageSPMessage() {
    }

    /**
     * A bare null second argument matches all three two-argument constructors and does not
     * compile. Cast it to choose one.
     */
    public StorageSPMessage(String key, String stringValue) {
        this.key = key;
        this.stringValue = stringValue;
    }

    public StorageSPMessage(String key, Boolean boolValue) {
        this.key = key;
        this.boolValue = boolValue;
    }

    public StorageSPMessage(String key, Integer intValue) {
        this.key = key;
        this.intValue = intValue;
    }
}
