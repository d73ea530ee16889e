package com.github.mikephil.charting.components;

/** Stands in for MPAndroidChart's Description (not served): the text in the chart's corner. */
public class Description extends ComponentBase {
    private String mText = "Description Label";

    public String getText() { return mText; }

    public void setText(String text) { mText = text; }
}
