package com.github.mikephil.charting.components;

/** Stands in for MPAndroidChart's YAxis (not served): a vertical axis (left or right). */
public class YAxis extends AxisBase {
}
