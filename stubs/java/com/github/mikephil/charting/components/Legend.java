package com.github.mikephil.charting.components;

/** Stands in for MPAndroidChart's Legend (not served): the data set labels with their colours. */
public class Legend extends ComponentBase {
}
