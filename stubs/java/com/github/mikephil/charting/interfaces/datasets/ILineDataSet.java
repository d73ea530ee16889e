package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.List;

/** Stands in for MPAndroidChart's ILineDataSet (not served): what the chart draws of one line. */
public interface ILineDataSet {
    String getLabel();

    List<Entry> getEntries();

    int getColor();

    float getLineWidth();

    LineDataSet.Mode getMode();

    boolean isDrawValuesEnabled();

    boolean isDrawCirclesEnabled();

    boolean isDrawFilledEnabled();

    int getValueTextColor();

    float getValueTextSize();

    ValueFormatter getValueFormatter();
}
