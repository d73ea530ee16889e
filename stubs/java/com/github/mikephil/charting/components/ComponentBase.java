package com.github.mikephil.charting.components;

import android.graphics.Color;

/** Stands in for MPAndroidChart's ComponentBase (not served): an on/off chart part with a text colour. */
public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected int mTextColor = Color.BLACK;

    public boolean isEnabled() { return mEnabled; }

    public void setEnabled(boolean enabled) { mEnabled = enabled; }

    public int getTextColor() { return mTextColor; }

    public void setTextColor(int color) { mTextColor = color; }
}
