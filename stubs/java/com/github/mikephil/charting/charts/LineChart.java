package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.util.List;

/**
 * Stands in for MPAndroidChart's LineChart (not served): draws its data sets as lines (cubic
 * curves in CUBIC_BEZIER mode) over the x axis and the left y axis, with grid, axis labels,
 * point labels and the description.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private boolean touchEnabled = true;
    private int maxVisibleValueCount = 100;

    public LineChart(Context context) { super(context); }

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public LineChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public Legend getLegend() { return legend; }

    public Description getDescription() { return description; }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    public void setMaxVisibleValueCount(int count) { maxVisibleValueCount = count; }

    public LineData getData() { return data; }

    /** Sets the data and fits the axes whose range was not set by hand to it. */
    public void setData(LineData data) {
        this.data = data;
        if (data != null) {
            float[] b = data.getBounds();
            xAxis.calculate(b[0], b[1]);
            axisLeft.calculate(b[2], b[3]);
            axisRight.calculate(b[2], b[3]);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) { return touchEnabled && super.onTouchEvent(event); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textSize = 10f * getResources().getDisplayMetrics().density;
        float left = textSize * 3, top = textSize, right = getWidth() - textSize, bottom = getHeight() - textSize * 2;
        if (right <= left || bottom <= top) return;
        paint.setTextSize(textSize);
        drawAxis(canvas, xAxis, true, left, top, right, bottom);
        drawAxis(canvas, axisLeft, false, left, top, right, bottom);
        if (data != null) {
            boolean drawValues = data.getEntryCount() < maxVisibleValueCount;
            for (ILineDataSet set : data.getDataSets()) drawSet(canvas, set, drawValues, left, top, right, bottom);
        }
        if (description.isEnabled() && description.getText() != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setPathEffect(null);
            paint.setColor(description.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), right, getHeight() - textSize / 2, paint);
        }
    }

    private float px(float x, float left, float right) {
        return left + (x - xAxis.mAxisMinimum) / range(xAxis) * (right - left);
    }

    private float py(float y, float top, float bottom) {
        return bottom - (y - axisLeft.mAxisMinimum) / range(axisLeft) * (bottom - top);
    }

    private static float range(AxisBase axis) {
        float r = axis.mAxisMaximum - axis.mAxisMinimum;
        return r == 0f ? 1f : r;
    }

    private void drawAxis(Canvas canvas, AxisBase axis, boolean horizontal, float left, float top, float right, float bottom) {
        if (!axis.isEnabled()) return;
        paint.setStyle(Paint.Style.STROKE);
        if (axis.isDrawAxisLineEnabled()) {
            paint.setPathEffect(null);
            paint.setColor(axis.getAxisLineColor());
            paint.setStrokeWidth(axis.getAxisLineWidth());
            if (horizontal) canvas.drawLine(left, bottom, right, bottom, paint);
            else canvas.drawLine(left, top, left, bottom, paint);
        }
        int count = axis.getLabelCount();
        for (int i = 0; i < count; i++) {
            float value = axis.mAxisMinimum + range(axis) * i / (count - 1);
            float pos = horizontal ? px(value, left, right) : py(value, top, bottom);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(axis.getGridColor());
                paint.setStrokeWidth(1f);
                paint.setPathEffect(axis.getGridDashPathEffect());
                if (horizontal) canvas.drawLine(pos, top, pos, bottom, paint);
                else canvas.drawLine(left, pos, right, pos, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setPathEffect(null);
                paint.setColor(axis.getTextColor());
                paint.setTextAlign(horizontal ? Paint.Align.CENTER : Paint.Align.RIGHT);
                String label = String.valueOf(Math.round(value));
                if (horizontal) canvas.drawText(label, pos, bottom + paint.getTextSize(), paint);
                else canvas.drawText(label, left - 4f, pos, paint);
            }
        }
    }

    private void drawSet(Canvas canvas, ILineDataSet set, boolean drawValues, float left, float top, float right, float bottom) {
        List<Entry> entries = set.getEntries();
        if (entries.isEmpty()) return;
        Path path = new Path();
        float prevX = 0, prevY = 0;
        for (int i = 0; i < entries.size(); i++) {
            float x = px(entries.get(i).getX(), left, right), y = py(entries.get(i).getY(), top, bottom);
            if (i == 0) path.moveTo(x, y);
            else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                float mid = (prevX + x) / 2;
                path.cubicTo(mid, prevY, mid, y, x, y);
            } else path.lineTo(x, y);
            prevX = x;
            prevY = y;
        }
        paint.setPathEffect(null);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth());
        paint.setStyle(set.isDrawFilledEnabled() ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        for (Entry e : entries) {
            float x = px(e.getX(), left, right), y = py(e.getY(), top, bottom);
            if (set.isDrawCirclesEnabled()) canvas.drawCircle(x, y, set.getLineWidth() * 2, paint);
            if (drawValues && set.isDrawValuesEnabled()) {
                ValueFormatter formatter = set.getValueFormatter();
                String label = formatter != null ? formatter.getPointLabel(e) : String.valueOf(e.getY());
                paint.setColor(set.getValueTextColor());
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(label, x, y - set.getLineWidth() * 3, paint);
                paint.setColor(set.getColor());
            }
        }
    }
}
