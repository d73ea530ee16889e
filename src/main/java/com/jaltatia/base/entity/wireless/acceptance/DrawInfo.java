/*
 * Serializable record for one drawing: a numeric id, a name, an image source string, a description
 * and a shot view string. Each field has a getter and setter, and nothing is computed from them.
 */
package com.jaltatia.base.entity.wireless.acceptance;

import java.io.Serializable;

/**
 * DrawInfo
 */
public class DrawInfo implements Serializable {
    private Long drawId;
    private String drawingName;
    private String imageSrc;
    private String description;
    private String shotView;

    /**
     * This no-argument form leaves all five fields null for the setters to fill.
     */
    public DrawInfo() {
    }

    public String getDescription() {
        return description;
    }

    public Long getDrawId() {
        return drawId;
    }

    public String getDrawingName() {
        return drawingName;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public String getShotView() {
        return shotView;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDrawId(Long drawId) {
        this.drawId = drawId;
    }

    public void setDrawingName(String drawingName) {
        this.drawingName = drawingName;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }

    public void setShotView(String shotView) {
        this.shotView = shotView;
    }

    /**
     * Sets all five fields at once, in the order id, name, image source, description, shot view.
     * Values are stored as passed, without checks.
     */
    public DrawInfo(Long drawId, String drawingName, String imageSrc, String description, String shotView) {
        this.drawId = drawId;
        this.drawingName = drawingName;
        this.imageSrc = imageSrc;
        this.description = description;
        this.shotView = shotView;
    }
}
