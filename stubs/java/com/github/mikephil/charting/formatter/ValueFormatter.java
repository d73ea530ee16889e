package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

/** Stands in for MPAndroidChart's ValueFormatter (not served): the text of a value or a point label. */
public abstract class ValueFormatter {
    public String getFormattedValue(float value) { return String.valueOf(value); }

    public String getPointLabel(Entry entry) { return getFormattedValue(entry.getY()); }
}
