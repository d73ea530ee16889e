package com.github.mikephil.charting.data;

import android.graphics.Color;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.util.ArrayList;
import java.util.List;

/** Stands in for MPAndroidChart's LineDataSet (not served): one labelled line of entries and its style. */
public class LineDataSet implements ILineDataSet {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private final List<Entry> entries;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private float lineWidth = 2.5f;
    private Mode mode = Mode.LINEAR;
    private boolean drawValues = true;
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    private boolean drawFilled = false;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 17f;
    private ValueFormatter valueFormatter;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    @Override public String getLabel() { return label; }

    @Override public List<Entry> getEntries() { return entries; }

    @Override public int getColor() { return color; }

    public void setColor(int color) { this.color = color; }

    @Override public float getLineWidth() { return lineWidth; }

    public void setLineWidth(float width) { lineWidth = Math.max(0.2f, Math.min(10f, width)); }

    @Override public Mode getMode() { return mode; }

    public void setMode(Mode mode) { this.mode = mode; }

    @Override public boolean isDrawValuesEnabled() { return drawValues; }

    public void setDrawValues(boolean enabled) { drawValues = enabled; }

    @Override public boolean isDrawCirclesEnabled() { return drawCircles; }

    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }

    public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }

    public void setDrawCircleHole(boolean enabled) { drawCircleHole = enabled; }

    @Override public boolean isDrawFilledEnabled() { return drawFilled; }

    public void setDrawFilled(boolean filled) { drawFilled = filled; }

    @Override public int getValueTextColor() { return valueTextColor; }

    public void setValueTextColor(int color) { valueTextColor = color; }

    @Override public float getValueTextSize() { return valueTextSize; }

    public void setValueTextSize(float size) { valueTextSize = size; }

    @Override public ValueFormatter getValueFormatter() { return valueFormatter; }

    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }
}
