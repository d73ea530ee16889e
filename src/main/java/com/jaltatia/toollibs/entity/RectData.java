package com.jaltatia.toollibs.entity;

/**
 * One area found by infrared detection, in pixels of the frame, right and bottom exclusive.
 */
public class RectData {
    private int mLeft;

    private int mTop;

    private int mRight;

    private int mBottom;

    public RectData(int left, int top, int right, int bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    public int getLeft() {
        return mLeft;
    }

    public int getTop() {
        return mTop;
    }

    public int getRight() {
        return mRight;
    }

    public int getBottom() {
        return mBottom;
    }
}
