/*
 * Pairs a group id with the list of DrawEntity objects that belong to it. The list is stored and
 * returned as the same reference, so changes made through either side are shared.
 */
package com.jaltatia.base.entity.wireless.acceptance;

import com.jaltatia.base.entity.storage.database.DrawEntity;

import java.io.Serializable;
import java.util.List;

/**
 * group of draws
 */
public class GroupOfDraws implements Serializable {

    /**
     * 分组Id
     */
    private Long groupId;
    /**
     * 分组中的draw
     */
    private List<DrawEntity> drawInfos;


    /**
     * Takes the list as given; a null list is kept as null.
     */
    public GroupOfDraws(Long groupId, List<DrawEntity> drawInfos) {
        this.groupId = groupId;
        this.drawInfos = drawInfos;
    }

    public List<DrawEntity> getDrawInfos() {
        return drawInfos;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setDrawInfos(List<DrawEntity> drawInfos) {
        this.drawInfos = drawInfos;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
