/*
 * Draws a semicircular gauge: an arc, major and minor ticks, numeric labels along the arc, a unit
 * caption, a triangular needle and the current value. onMeasure must run before onDraw, because it
 * sets the radius, centre, arc and label bounds and the needle length that drawing reads. init
 * only sets fixed sizes, the paint and the default labels. Angles use canvas degrees, clockwise
 * from the positive x axis with y pointing down, so the default start of 180 with a sweep of 180
 * covers the upper half.
 */
package com.jaltatia.lib.networktoolsbox.common.utils.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import res.ToolsColors;

/**
 * 仪表盘控件
 */
public class TPDashboardView extends View {
    /**
     * Largest of the four paddings. onMeasure applies it to every side so the dial stays centred.
     */
    public int padding;
    // 垂直三角形指针底部跟圆心的距离
    public int needleTail;
    // 描述仪表盘上刻度的字符串到仪表盘外边缘的距离
    public int textOffset;
    // 刻度线长度
    public int scaleOffset;
    /**
     * arcBounds frames the dial circle. textPathBounds is a smaller concentric square whose arc
     * carries the labels.
     */
    public RectF arcBounds, textPathBounds;
    public Paint paint;
    public Path path;
    public Rect textBounds;

    // 整个仪表盘半径
    public int radius;

    // 仪表盘弧线的边框宽度，同时也是刻度的线宽
    public int strokeWidth;

    /**
     * 180 is the left end of the dial. A sweep of 180 runs over the top to 360, the right end.
     */
    public int startAngle = 180;

    public int sweepAngle = 180;

    /**
     * Both are set to half the measured width, which puts the centre on the dial's horizontal
     * diameter.
     */
    public float centerX, centerY;

    /**
     * These limits bound setRealTimeValue and scale the needle. The labels are built from them
     * once in init and are not rebuilt if they change later.
     */
    public int minValue = 0;
    public int maxValue = 100;

    /**
     * Number of intervals between major ticks, so majorTickCount + 1 major ticks and labels are
     * drawn.
     */
    public int majorTickCount = 10;
    // 主刻度之间有几个次刻度
    public int minorTicksPerMajor = 10;
    // 主刻度下的数字标签
    public String[] labels;
    // 主刻度下数字标签的单位
    public String unit = "Mbps";
    // 实时数字显示值
    public int realTimeValue = 0;
    // 仪表盘指针长度
    public int needleLength;
    // 是否显示实时数字
    public boolean showValue = true;

    public TPDashboardView(Context context) {
        this(context, null);
    }

    public TPDashboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TPDashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Uses the system display metrics and truncates the result to an int.
     */
    public final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Returns the point at distance r from the centre at a canvas angle. Every branch works out to
     * centerX + r·cos(angle) and centerY + r·sin(angle), so any angle, including negative ones, is
     * handled. Example: angle 225 with r = 100 gives centre minus about 70.7 on both axes, which
     * is up and to the left.
     */
    public float[] polarToPoint(int r, float angle) {
        float cX, cY;
        double a = Math.toRadians(angle);
        if (angle < 90) {
            cX = (float) (centerX + r * Math.cos(a));
            cY = (float) (centerY + r * Math.sin(a));
        } else if (angle == 90) {
            cX = centerX;
            cY = centerY + r;
        } else if (angle > 90 && angle < 180) {
            a = Math.toRadians(180 - angle);
            cX = (float) (centerX - r * Math.cos(a));
            cY = (float) (centerY + r * Math.sin(a));
        } else if (angle == 180) {
            cX = centerX - r;
            cY = centerY;
        } else if (angle > 180 && angle < 270) {
            a = Math.toRadians(angle - 180);
            cX = (float) (centerX - r * Math.cos(a));
            cY = (float) (centerY - r * Math.sin(a));
        } else if (angle == 270) {
            cX = centerX;
            cY = centerY - r;
        } else {
            a = Math.toRadians(360 - angle);
            cX = (float) (centerX + r * Math.cos(a));
            cY = (float) (centerY - r * Math.sin(a));
        }

        return new float[]{cX, cY};
    }

    /**
     * Called from the constructor, before any attributes are set, so the labels always use the
     * default range and tick count.
     */
    public final void init() {
        // 仪表盘边框大小，单位为dp
        strokeWidth = dpToPx(1);
        // Major tick length: 8 dp plus the stroke width.
        scaleOffset = dpToPx(8) + strokeWidth;
        // Labels start 2 dp further inward than the major ticks end.
        textOffset = scaleOffset + dpToPx(2);
        needleTail = dpToPx(10);
        // Paint对象
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);

        arcBounds = new RectF();
        path = new Path();
        textPathBounds = new RectF();

        textBounds = new Rect();

        labels = new String[majorTickCount + 1];
        for (int i = 0; i < labels.length; i++) {
            // The step uses integer division. For 0 to 100 with 10 intervals it gives 10, so the
            // labels are 0 through 100. A range of 0 to 25 would give a step of 2 and a last label
            // of 20.
            labels[i] = String.valueOf(minValue + (maxValue - minValue) / (majorTickCount) * i);
        }
    }

    public final int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    public int getRealTimeValue() {
        return realTimeValue;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制仪表盘边框
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(ContextCompat.getColor(getContext(), ToolsColors.tools_black_deep));
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);

        // 绘制主刻度
        // 起始刻度
        double cosB = Math.cos(Math.toRadians(startAngle - 180));
        // The first major tick runs inward from the arc by scaleOffset. With startAngle 180, cosB
        // is 1 and sinB is 0, so the tick is horizontal from x = padding + strokeWidth to that
        // value plus scaleOffset, at the height of the centre.
        double sinB = Math.sin(Math.toRadians(startAngle - 180));
        float sX = (float) (padding + strokeWidth + radius * (1 - cosB));
        float sY = (float) (padding + strokeWidth + radius * (1 - sinB));
        float eX = (float) (padding + strokeWidth + radius - (radius - scaleOffset) * cosB);
        float eY = (float) (padding + strokeWidth + radius - (radius - scaleOffset) * sinB);
        // save and restore wrap the rotations so that later drawing is not rotated.
        canvas.save();
        canvas.drawLine(sX, sY, eX, eY, paint);
        // Redraws the tick majorTickCount more times, each a further 18 degrees by default, giving
        // 11 ticks from 180 to 360.
        float rotateAngle = sweepAngle * 1.0f / majorTickCount;
        for (int i = 0; i < majorTickCount; i++) {
            canvas.rotate(rotateAngle, centerX, centerY);
            canvas.drawLine(sX, sY, eX, eY, paint);
        }
        canvas.restore();

        // 绘制次刻度
        canvas.save();
        // One pixel wide, not a dp value.
        paint.setStrokeWidth(1);
        // Minor ticks are half the length of major ticks.
        eX = (float) (padding + strokeWidth + radius - (radius - scaleOffset / 2.0f) * cosB);
        eY = (float) (padding + strokeWidth + radius - (radius - scaleOffset / 2.0f) * sinB);
        canvas.drawLine(sX, sY, eX, eY, paint);
        rotateAngle = sweepAngle * 1.0f / (majorTickCount * minorTicksPerMajor);
        // Steps of 1.8 degrees by default, skipping every tenth step where a major tick already
        // sits. The short line drawn before the loop overlaps the first major tick.
        for (int i = 1; i < majorTickCount * minorTicksPerMajor; i++) {
            canvas.rotate(rotateAngle, centerX, centerY);
            if (i % minorTicksPerMajor != 0) {
                canvas.drawLine(sX, sY, eX, eY, paint);
            }
        }
        canvas.restore();

        // 绘制刻度数字
        paint.setTextSize(spToPx(10));
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < labels.length; i++) {
            paint.getTextBounds(labels[i], 0, labels[i].length(), textBounds);
            // Converts half the label's width into an arc angle at the label radius, so the text
            // centres on its tick. Example: a 20 px label at radius 150 gives 180 · 10 / (π ·
            // 150), about 3.8 degrees.
            float hOffsetAngle = (float) (180 * textBounds.width() / 2 / (Math.PI * (radius - textOffset - textBounds.height())));
            path.reset();
            // sweepAngle / majorTickCount is integer division. 180 / 10 = 18 matches the tick step
            // exactly. The arc only needs to be longer than the text.
            path.addArc(textPathBounds, startAngle + sweepAngle / majorTickCount * i - hOffsetAngle, sweepAngle);
            // Glyphs rise outward from a clockwise path, which is why textPathBounds is inset by a
            // digit's height.
            canvas.drawTextOnPath(labels[i], path, 0, 0, paint);
        }

        // 绘制单位
        if (!TextUtils.isEmpty(unit)) {
            paint.setTextSize(spToPx(14));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.getTextBounds(unit, 0, unit.length(), textBounds);
            // Centred horizontally, halfway between the top of the view and the centre, shifted
            // down by the unit's height.
            canvas.drawText(unit, centerX, centerY / 2 + textBounds.height(), paint);
        }

        // 绘制指针
        float needleAngle = startAngle + sweepAngle * (realTimeValue - minValue) / (maxValue - minValue);
        int halfWidth = dpToPx(5);
        path.reset();
        // Builds a kite: base points halfWidth to each side of the needle, the tip at
        // needleLength, and a tail needleTail behind the centre.
        float[] points = polarToPoint(halfWidth, needleAngle - 90);
        path.moveTo(points[0], points[1]);
        points = polarToPoint(needleLength, needleAngle);
        path.lineTo(points[0], points[1]);
        points = polarToPoint(halfWidth, needleAngle + 90);
        path.lineTo(points[0], points[1]);
        points = polarToPoint(needleTail, needleAngle - 180);
        path.lineTo(points[0], points[1]);
        path.close();
        // Filled with the dark colour that is still set from the arc, since the style was switched
        // to FILL for the labels.
        canvas.drawPath(path, paint);
        // 绘制指针旋转轴心
        paint.setColor(Color.WHITE);
        // White hub over the pivot. The colour is reset at the start of the next onDraw.
        canvas.drawCircle(centerX, centerY, dpToPx(2), paint);
        // 绘制实时数字
        if (showValue) {
            paint.setTextSize(spToPx(16));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(ContextCompat.getColor(getContext(), ToolsColors.tools_black_deep));
            String value = String.valueOf(realTimeValue);
            paint.getTextBounds(value, 0, value.length(), textBounds);
            // Draws the value below the needle tail, two text heights under the centre.
            canvas.drawText(value, centerX, centerY + needleTail + 2 * textBounds.height(), paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // After this call all four paddings are equal, so later measure passes compute the same
        // sizes.
        padding = Math.max(Math.max(getPaddingLeft(), getPaddingTop()), Math.max(getPaddingRight(), getPaddingBottom()));
        setPadding(padding, padding, padding, padding);
        // 200 dp unless the parent's spec requires an exact or smaller width.
        int width = resolveSize(dpToPx(200), widthMeasureSpec);
        // Example: width 600, padding 20 and stroke 3 give (600 - 40 - 6) / 2 = 277.
        radius = (width - 2 * padding - 2 * strokeWidth) / 2;
        paint.setTextSize(spToPx(16));
        // 实时数字下方的描述的偏移距离
        if (showValue) {
            // When showValue is false, the empty range reserves no height for the value text.
            paint.getTextBounds("0", 0, 1, textBounds);
        } else {
            paint.getTextBounds("0", 0, 0, textBounds);
        }
        // Half the dial, plus room below the centre for the needle tail and the value text.
        int height = radius + 2 * strokeWidth + needleTail + 3 * textBounds.height();
        float[] startPoint = polarToPoint(radius, startAngle);
        float[] endPoint = polarToPoint(radius, startAngle + sweepAngle);
        height = (int) Math.max(height, Math.max(startPoint[1] + radius + 2 * strokeWidth, endPoint[1] + radius + 2 * strokeWidth));
        // The width already includes the paddings through resolveSize, so only the height adds
        // them here.
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
        centerX = centerY = getMeasuredWidth() / 2.0f;
        // A square built from the width, so the box extends below the view. Only the upper half is
        // drawn at the default angles.
        arcBounds.set(getPaddingLeft() + strokeWidth, getPaddingTop() + strokeWidth, getMeasuredWidth() - getPaddingRight() - strokeWidth, getMeasuredWidth() - getPaddingBottom() - strokeWidth);

        paint.setTextSize(spToPx(10));
        paint.getTextBounds("0", 0, 1, textBounds);
        // Inset by textOffset plus one 10 sp digit height, so the labels sit inside the tick ends.
        textPathBounds.set(getPaddingLeft() + textOffset + textBounds.height(), getPaddingTop() + textOffset + textBounds.height(),
                getMeasuredWidth() - getPaddingRight() - textOffset - textBounds.height(), getMeasuredWidth() - getPaddingBottom() - textOffset - textBounds.height());

        // The needle stops 5 dp short of the label ring.
        needleLength = radius - (textOffset + textBounds.height() + dpToPx(5));
    }

    public void setRealTimeValue(int realTimeValue) {
        // Values that are unchanged or outside minValue to maxValue are ignored rather than
        // clamped. For example, 120 on a 0 to 100 gauge leaves the needle where it is.
        // postInvalidate allows calls from any thread.
        if (this.realTimeValue == realTimeValue || realTimeValue < minValue || realTimeValue > maxValue) {
            return;
        }
        this.realTimeValue = realTimeValue;
        postInvalidate();
    }
}
