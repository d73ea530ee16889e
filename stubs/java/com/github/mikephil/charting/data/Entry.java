package com.github.mikephil.charting.data;

/** Stands in for MPAndroidChart's Entry (not served): one point (x, y) with optional data. */
public class Entry {
    private float x;
    private float y;
    private Object data;

    public Entry(float x, float y) { this(x, y, null); }

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() { return x; }

    public float getY() { return y; }

    public Object getData() { return data; }

    public void setData(Object data) { this.data = data; }

    @Override
    public String toString() { return "Entry, x: " + x + " y: " + y; }
}
