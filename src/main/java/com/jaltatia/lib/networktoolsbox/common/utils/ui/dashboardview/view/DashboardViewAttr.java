/*
 * Reads the DashboardView styled attributes once, in the constructor, into plain fields with
 * fallback defaults, and then recycles the TypedArray. DashboardView copies these values through
 * the getters in loadAttributes. Zero colours and a null tickTexts or unit carry meaning: the view
 * reads them as no background, no gradient, default ticks, or no value text.
 */
package com.jaltatia.lib.networktoolsbox.common.utils.ui.dashboardview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import utils.DisplayUtils;

import utils.DisplayUtils;

import res.DrawableResources;
import res.StyleableRes;
import res.ToolsColors;

public class DashboardViewAttr {

    public int progressStrokeWidth;
    public int unitSize;       //单位字体大小
    public int unitTextColor;  //单位颜色
    public int textSize;       //字体大小
    public int textColor;      //字体颜色
    public String unit;        //单位text
    public String text = "";   //文字
    public int textDrawable;   //文字旁的图片
    public int backgroundColor; //背景颜色
    public int progressColor; //进度颜色
    public int padding;    //边界值
    public float startNum;
    public float maxNum;
    public int startColor;
    public int endColor;
    public int centerCircleColor;
    public CharSequence[] tickTexts;
    public int tickTextColor;
    public float tickTextSize;


    /**
     * defStyleAttr selects a default style from the theme; a defStyleRes of 0 means there is no
     * style resource fallback.
     */
    public DashboardViewAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                StyleableRes.DashboardView, defStyleAttr, 0);

        // Fallback colour for the unit text.
        int defaultColor = context.getResources()
                .getColor(ToolsColors.tools_speed_test_dashboard_percent_sub);

        // Integer fallbacks passed to getDimensionPixelSize are raw pixels, so 24 here means 24
        // px, not a scaled size.
        unitSize = a.getDimensionPixelSize(StyleableRes.DashboardView_unitSize, 24);
        unitTextColor = a.getColor(StyleableRes.DashboardView_unitTextColor, defaultColor);

        textSize = a.getDimensionPixelSize(
                StyleableRes.DashboardView_android_textSize, 24);
        // getString returns null when the attribute is absent, which replaces the empty-string
        // initialiser.
        text = a.getString(StyleableRes.DashboardView_android_text);
        // getDimension returns a float in pixels, which is truncated here. The 7 dp fallback is
        // converted to pixels by DensityUtils first.
        progressStrokeWidth = (int) a.getDimension(StyleableRes.DashboardView_progressStrokeWidth,
                DisplayUtils.dp2px(7.0f));

        unit = a.getString(StyleableRes.DashboardView_unit);
        textColor = a.getColor(StyleableRes.DashboardView_textColor,
                context.getResources().getColor(ToolsColors.tools_common_tplink_dark_gray));
        // drawBackground treats 0 as a marker for no fill.
        backgroundColor = a.getColor(StyleableRes.DashboardView_backgroundColor, 0);

        // Both colours must be non-zero for updateShader to install the gradient.
        startColor = a.getColor(StyleableRes.DashboardView_startProgressColor, 0);
        endColor = a.getColor(StyleableRes.DashboardView_endProgressColor, 0);
        // Read as integers and stored as floats.
        startNum = a.getInt(StyleableRes.DashboardView_startNumber, 0);
        maxNum = a.getInt(StyleableRes.DashboardView_maxNumber, 1000);

        padding = (int) a.getDimension(StyleableRes.DashboardView_padding, 0);
        progressColor = a.getColor(StyleableRes.DashboardView_progressColor,
                context.getResources().getColor(ToolsColors.tools_speed_test_dashboard_start));

        // null when not set, in which case loadAttributes uses 36 unlabelled ticks.
        tickTexts = a.getTextArray(StyleableRes.DashboardView_tikeStrArray);
        textDrawable = a.getResourceId(StyleableRes.DashboardView_textDrawable,
                DrawableResources.tools_speed_pannel_download);
        tickTextColor = a.getColor(StyleableRes.DashboardView_tikeStrColor,
                context.getResources().getColor(ToolsColors.tools_speed_test_dashboard_degree_text_color));
        // The fallback of 10 is in pixels.
        tickTextSize = a.getDimension(StyleableRes.DashboardView_tikeStrSize, 10f);

        //中心圆的背景色
        centerCircleColor = a.getColor(StyleableRes.DashboardView_centerCircleColor,
                context.getResources().getColor(ToolsColors.tools_blue_gradient_start));

        // Recycling must come after every read, because the TypedArray cannot be used afterward.
        a.recycle();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getCenterCircleColor() {
        return centerCircleColor;
    }

    public int getEndColor() {
        return endColor;
    }

    public float getMaxNum() {
        return maxNum;
    }

    public int getPadding() {
        return padding;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public int getProgressStrokeWidth() {
        return progressStrokeWidth;
    }

    public int getStartColor() {
        return startColor;
    }

    public float getStartNum() {
        return startNum;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextDrawable() { return textDrawable; }

    /**
     * Returns the stored array itself, which may be null.
     */
    public CharSequence[] getTickTexts() {
        return tickTexts;
    }

    public int getTickTextColor() { return tickTextColor; }

    public float getTickTextSize() { return tickTextSize; }

    public String getUnit() {
        return unit;
    }

    public String getText() {
        return text;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getUnitSize() {
        return unitSize;
    }

    public int getUnitTextColor() {
        return unitTextColor;
    }
}
