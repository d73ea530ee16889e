/*
 * Holds one stored command in public fields: a Long id, a name and its content. The constructors
 * set the id alone, the name and content alone, or all three, and every field left out stays null.
 */
package com.jaltatia.base.entity.storage;

import java.io.Serializable;

//命令存储实体
public class StorageCommandMessage implements Serializable {

    public Long id;//id
    public String cmdName; //命令名称
    public String cmdContent;//命令内容

    public StorageCommandMessage() {
    }

    public StorageCommandMessage(Long id) {
        this.id = id;
    }


    public StorageCommandMessage(String cmdName, String cmdContent) {
        this.cmdName = cmdName;
        this.cmdContent = cmdContent;
    }

    public StorageCommandMessage(Long id, String cmdName, String cmdContent) {
        this.id = id;
        this.cmdName = cmdName;
        this.cmdContent = cmdContent;
    }
}
