/*
 * Describes one selectable area on a drawing: an id, an index and a name, a rectangle given by an
 * x/y position with a width and height, a drawable resource id, and two flags for whether it is
 * selected and whether it met the standard. Every field can be changed through a setter. The class
 * is Serializable, so instances can be written with Java serialization.
 */
package com.jaltatia.base.entity.wireless.acceptance;

import java.io.Serializable;

/**
 * AreaPointInfo
 */
public class AreaPointInfo implements Serializable {
    /**
     * 区域Id
     */
    private String id;
    /**
     * 区域序号
     */
    private String index;
    /**
     * 区域名称
     */
    private String name;
    /**
     * 区域的x位置
     */
    private float postX;
    /**
     * 区域的y位置
     */
    private float postY;
    /**
     * 宽
     */
    private float width;
    /**
     * 高
     */
    private float height;
    /**
     * 是否已选择
     */
    private boolean isSelected;
    /**
     * 是否已达标
     */
    private boolean isQualified;
    /**
     * 需要画的图资源
     */
    private int drawableRes;

    /**
     * Sets everything except the two flags, which start false until setSelected or setQualified is
     * called.
     */
    public AreaPointInfo(String id, String index, String name, float postX, float postY, float width, float height, int drawableRes) {
        this.id = id;
        this.index = index;
        this.name = name;
        this.postX = postX;
        this.postY = postY;
        this.width = width;
        this.height = height;
        this.drawableRes = drawableRes;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public float getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public float getPostX() {
        return postX;
    }

    public float getPostY() {
        return postY;
    }

    public float getWidth() {
        return width;
    }

    /**
     * Backed by the isQualified field, with setQualified as the matching setter, following the
     * usual boolean property pattern.
     */
    public boolean isQualified() {
        return isQualified;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDrawableRes(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPostX(float postX) {
        this.postX = postX;
    }

    public void setPostY(float postY) {
        this.postY = postY;
    }

    public void setQualified(boolean qualified) {
        isQualified = qualified;
    }

    /**
     * Only stores the flag; nothing in this class reacts when it changes.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
