/*
 * Pairs a group id with the list of PointEntity objects in that group. The list is stored and
 * returned as the same reference, so edits through either side are shared.
 */
package com.jaltatia.base.entity.wireless.acceptance;

import com.jaltatia.base.entity.storage.database.PointEntity;

import java.io.Serializable;
import java.util.List;

/**
 * group of points
 */
public class GroupOfPoints implements Serializable {
    private Long groupId;
    private List<PointEntity> pointEntityList;

    /**
     * Stores both arguments as passed; a null list stays null.
     */
    public GroupOfPoints(Long groupId, List<PointEntity> pointEntityList) {
        this.groupId = groupId;
        this.pointEntityList = pointEntityList;
    }

    public Long getGroupId() {
        return groupId;
    }

    public List<PointEntity> getPointEntityList() {
        return pointEntityList;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setPointEntityList(List<PointEntity> pointEntityList) {
        this.pointEntityList = pointEntityList;
    }

}
