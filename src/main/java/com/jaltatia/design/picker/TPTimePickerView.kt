/*
 * Builds a horizontal time picker from four wheels (am/pm, hour, minute and second) and hands
 * almost every setting to a TimePickerController. Construction runs in a fixed order. The context
 * is wrapped by ThemeContextWrapper and the layout is inflated. The four wheels are looked up and
 * given to the controller, styled attributes are applied, and the wheels are re-added left to
 * right as hour, minute, second, am/pm with new layout params. Defaults for visibility, 12/24-hour
 * mode, minute and second formatters and width measure types then go through the same public
 * setters a caller would use. Most sizing setters come in pairs: an Int overload taking pixels and
 * a Float overload taking dp or sp, picked by Kotlin from the argument type.
 */
package com.jaltatia.design.picker

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.RawRes
import app.res.AttrIds
import app.res.LayoutIds
import app.res.StyleIds
import app.res.StyleableIndices
import app.res.ViewIds
import com.jaltatia.design.picker.internal.TPWheelAmPmView
import com.jaltatia.design.picker.internal.TPWheelHourView
import com.jaltatia.design.picker.internal.TPWheelMinuteView
import com.jaltatia.design.picker.internal.TPWheelSecondView
import com.jaltatia.design.picker.internal.TimePickerController
import com.zyyoona7.picker.ex.WheelAmPmView
import com.zyyoona7.picker.ex.WheelHourView
import com.zyyoona7.picker.ex.WheelMinuteView
import com.zyyoona7.picker.ex.WheelSecondView
import com.zyyoona7.wheel.WheelView
import java.util.Calendar
import timepicker.OnTimeSelectedListener
import timepicker.TextHandler
import formatter.TextFormatter
import listener.OnScrollChangedListener
import theme.ThemeContextWrapper

/**
 * The same attrs, default style attribute and default style resource go to the context wrapper, to
 * LinearLayout and later to applyAttributes, so XML attributes and the picker style are read from
 * the wrapped context.
 */
open class TPTimePickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.timePickerViewStyle,
    defStyleRes: Int = StyleIds.Widget_TPDesign_Picker_Time
) : LinearLayout(
    ThemeContextWrapper.wrap(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ), attrs, defStyleAttr, defStyleRes
) {
    /**
     * Assigned once in init, right after the wheels are found; applyAttributes and every getter
     * below go through it, so nothing that touches it may run before it is constructed.
     */
    private val controller: TimePickerController

    /**
     * Inside this class this name shadows View.getContext(); the initializer stores the
     * constructor argument and init replaces it with the wrapped context that getContext()
     * returns.
     */
    private var context: Context = context
    /**
     * When true, arrangeWheels gives each wheel zero width plus the weight below, so the wheels
     * share the row by weight; when false they wrap their content and the weights are ignored. In
     * this class only arrangeWheels reads it, and that runs once in init, so changing it later
     * does not relayout the wheels.
     */
    internal var widthWeightMode = false
    /**
     * Read by applyAttributes to choose which wheel gets right padding, and passed to set24Hour at
     * the end of init; set24Hour does not write it back, so after later calls it can differ from
     * the mode the controller holds.
     */
    internal var is24Hour = false
    /**
     * Example with widthWeightMode on and weights 1, 2, 1, 1 for am/pm, hour, minute and second:
     * every wheel starts at zero width, so the hour wheel gets two fifths of the row and each
     * other wheel one fifth.
     */
    internal var amPmWeight = 1f
    internal var hourWeight = 1f
    internal var minuteWeight = 1f
    internal var secondWeight = 1f
    /**
     * Initial visibility of the hour, minute and second wheels, pushed through the public setters
     * in init; like is24Hour, these fields are not updated when those setters are called later.
     */
    internal var showHour = true
    internal var showMinute = true
    internal var showSecond = true

    /**
     * Order matters here. The wheels must be found before the controller is built. The controller
     * must exist before applyAttributes calls initStyle and the wheel getters. arrangeWheels must
     * run while the wheel references are held, because it removes every child before adding the
     * wheels back.
     */
    init {
        this.context = getContext()
        // Inflating with this view as root attaches the layout's views as children and returns
        // this view, so the lookups below search those children.
        val rootView = inflate(getContext(), LayoutIds.tpds_picker_time_view, this)
        val wheelAmPm: TPWheelAmPmView = rootView.findViewById(ViewIds.wheel_am_pm)
        val wheelHour: TPWheelHourView = rootView.findViewById(ViewIds.wheel_hour)
        val wheelMinute: TPWheelMinuteView = rootView.findViewById(ViewIds.wheel_minute)
        val wheelSecond: TPWheelSecondView = rootView.findViewById(ViewIds.wheel_second)
        controller = TimePickerController(
            this,
            wheelAmPm,
            wheelHour,
            wheelMinute,
            wheelSecond
        )
        // Runs before the default setters that follow, so for any property that initStyle sets and
        // those setters also set, such as the width measure types, the default set later is the
        // one that stays.
        applyAttributes(getContext(), attrs, defStyleAttr, defStyleRes)
        arrangeWheels(
            wheelAmPm,
            wheelHour,
            wheelMinute,
            wheelSecond
        )
        // Sends the field defaults (all three time wheels shown, 12-hour mode) into the
        // controller.
        setShowHour(showHour)
        setShowMinute(showMinute)
        setShowSecond(showSecond)
        set24Hour(is24Hour)
        // Minute and second get fresh TextFormatter instances; no hour formatter is set in init.
        setMinuteTextFormatter(TextFormatter())
        setSecondTextFormatter(TextFormatter())
        //init default text width measure type.
        setMaxTextWidthMeasureType(
            WheelView.MeasureType.MAX_LENGTH,
            WheelView.MeasureType.MAX_LENGTH_WITH_NUM,
            WheelView.MeasureType.SAME_WIDTH_WITH_NUM,
            WheelView.MeasureType.SAME_WIDTH_WITH_NUM
        )
    }

    /**
     * Lays the wheels out in one row; it reads widthWeightMode and the four weight fields, so
     * those must hold their final values before it runs.
     */
    private fun arrangeWheels(
        wheelAmPm: TPWheelAmPmView, wheelHour: TPWheelHourView,
        wheelMinute: TPWheelMinuteView, wheelSecond: TPWheelSecondView
    ) {
        // Set in code so the wheels sit in one row whatever orientation the inflated layout or
        // style gave this view.
        orientation = HORIZONTAL
        // Zero width lets LinearLayout hand out the whole width by weight; with wrap content,
        // weights would only split the space left over, so weights are applied only in weight
        // mode.
        val width = if (widthWeightMode) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
        // Each wheel gets its own params object, since a params object handed to addView is kept
        // by that child and the gravity and weight are set per wheel.
        val lpAp: LayoutParams = LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        val lpHour: LayoutParams = LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        val lpMinute: LayoutParams = LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        val lpSecond: LayoutParams = LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Vertical centring keeps wheels of different heights lined up on one axis in the row.
        lpAp.gravity = Gravity.CENTER_VERTICAL
        lpHour.gravity = Gravity.CENTER_VERTICAL
        lpMinute.gravity = Gravity.CENTER_VERTICAL
        lpSecond.gravity = Gravity.CENTER_VERTICAL
        if (widthWeightMode) {
            lpAp.weight = amPmWeight
            lpHour.weight = hourWeight
            lpMinute.weight = minuteWeight
            lpSecond.weight = secondWeight
        }
        // Detaches every child the inflation added, including any view besides the four wheels,
        // then re-adds only the wheels; the wheel references stay usable because they were taken
        // before removal.
        removeAllViews()
        // The order of addView calls is the on-screen order from left to right: hour, minute,
        // second, then am/pm at the right end.
        addView(wheelHour, lpHour)
        addView(wheelMinute, lpMinute)
        addView(wheelSecond, lpSecond)
        addView(wheelAmPm, lpAp)
    }

    /**
     * Applies the controller's shared style first, then a few attributes of this view that target
     * particular wheels, and finally turns on auto-fit text size.
     */
    private fun applyAttributes(
        context: Context, attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) {
        // The controller reads its style first, so the per-wheel values read below override it for
        // the wheels they touch.
        controller.initStyle(attrs, defStyleAttr, defStyleRes)

        // Fetched through the controller, so this must run after the controller is assigned. The
        // second wheel is never fetched here, so none of the attributes below reach it.
        val wheelHour: TPWheelHourView = getTPWheelHourView()
        val wheelAmPm: TPWheelAmPmView = getTPWheelAmPmView()
        val wheelMinute: TPWheelMinuteView = getTPWheelMinuteView()
        // get attrs
        val a = context.obtainStyledAttributes(
            attrs, StyleableIndices.TPTimePickerView,
            defStyleAttr, defStyleRes
        )
        // Left padding goes only to the hour wheel, which arrangeWheels places leftmost; the
        // fallback given to getDimensionPixelSize is not reached, because hasValue was checked
        // first.
        if (a.hasValue(StyleableIndices.TPTimePickerView_tpv_textPaddingLeft)) {
            wheelHour.setTextPaddingLeft(
                a.getDimensionPixelSize(
                    StyleableIndices.TPTimePickerView_tpv_textPaddingLeft,
                    WheelView.i()
                )
            )
        }
        // Right padding goes to minute in 24-hour mode and to am/pm otherwise. During construction
        // this field still holds its initial false, so in practice the am/pm wheel receives it.
        if (a.hasValue(StyleableIndices.TPTimePickerView_tpv_textPaddingRight)) {
            if (is24Hour) {
                wheelMinute.setTextPaddingRight(
                    a.getDimensionPixelSize(
                        StyleableIndices.TPTimePickerView_tpv_textPaddingRight,
                        WheelView.i()
                    )
                )
            } else {
                wheelAmPm.setTextPaddingRight(
                    a.getDimensionPixelSize(
                        StyleableIndices.TPTimePickerView_tpv_textPaddingRight,
                        WheelView.i()
                    )
                )
            }
        }

        // Read without a hasValue check, so when the attribute is absent the corner size 0 is
        // still sent to the controller.
        val curtainCornerSize = a.getDimensionPixelSize(
            StyleableIndices.TPTimePickerView_tpv_curtainCornerSize,
            0
        )
        setCurtainCornerSize(curtainCornerSize)
        // The primary curtain colour is applied only when the attribute is present, and only to
        // the hour, minute and am/pm wheels.
        if (a.hasValue(StyleableIndices.TPTimePickerView_tpv_curtainColorPrimary)) {
            val curtainPrimary = a.getColor(
                StyleableIndices.TPTimePickerView_tpv_curtainColorPrimary,
                0
            )
            wheelHour.setCurtainPrimaryColor(curtainPrimary)
            wheelMinute.setCurtainPrimaryColor(curtainPrimary)
            wheelAmPm.setCurtainPrimaryColor(curtainPrimary)
        }
        // Recycled after the last read; the TypedArray must not be touched after this point.
        a.recycle()
        // Auto-fit is switched on for every picker regardless of attributes; a caller can switch
        // it off afterwards through setAutoFitTextSize.
        setAutoFitTextSize(true)
    }

    /**
     * set 24 hour mode or 12 hour mode.
     *
     * @param is24Hour if true, 24 hour mode, else 12 hour mode.
     */
    open fun set24Hour(is24Hour: Boolean) {
        controller.set24Hour(is24Hour)
    }

    open fun setAmPmMaxTextWidthMeasureType(measureType: WheelView.MeasureType) {
        controller.setAmPmMaxTextWidthMeasureType(measureType)
    }

    open fun setAmPmTextHandler(textHandler: TextHandler) {
        controller.setAmPmTextHandler(textHandler)
    }

    /**
     * applyAttributes calls this with true, so every picker starts with auto-fit enabled.
     */
    open fun setAutoFitTextSize(autoFit: Boolean) {
        controller.setAutoFitTextSize(autoFit)
    }

    open fun setCurtainColor(@ColorInt curtainColor: Int) {
        controller.setCurtainColor(curtainColor)
    }

    /**
     * Takes a colour resource id, while setCurtainColor takes an already resolved ARGB colour
     * value.
     */
    open fun setCurtainColorRes(@ColorRes curtainColorRes: Int) {
        controller.setCurtainColorRes(curtainColorRes)
    }

    /**
     * Not open, unlike most setters here, so subclasses cannot override it even though
     * applyAttributes calls it during construction.
     */
    fun setCurtainCornerSize(cornerSize: Int) {
        controller.setCurtainCornerSize(cornerSize)
    }

    /**
     * Looks the wheels up by id among this view's children rather than asking the controller; this
     * works because arrangeWheels added them back as direct children. As in applyAttributes, the
     * second wheel is left out.
     */
    fun setCurtainPrimaryColor(@ColorInt curtainPrimaryColor: Int) {
        val wheelAmPm: TPWheelAmPmView = findViewById(ViewIds.wheel_am_pm)
        val wheelHour: TPWheelHourView = findViewById(ViewIds.wheel_hour)
        val wheelMinute: TPWheelMinuteView = findViewById(ViewIds.wheel_minute)
        wheelHour.setCurtainPrimaryColor(curtainPrimaryColor)
        wheelMinute.setCurtainPrimaryColor(curtainPrimaryColor)
        wheelAmPm.setCurtainPrimaryColor(curtainPrimaryColor)
    }

    open fun setCurved(curved: Boolean) {
        controller.setCurved(curved)
    }

    open fun setCurvedArcDirection(direction: WheelView.CurvedArcDirection) {
        controller.setCurvedArcDirection(direction)
    }

    open fun setCurvedArcDirectionFactor(factor: Float) {
        controller.setCurvedArcDirectionFactor(factor)
    }

    open fun setCyclic(isCyclic: Boolean) {
        controller.setCyclic(isCyclic)
    }

    open fun setDividerCap(cap: Paint.Cap) {
        controller.setDividerCap(cap)
    }

    open fun setDividerColor(@ColorInt dividerColor: Int) {
        controller.setDividerColor(dividerColor)
    }

    open fun setDividerColorRes(@ColorRes dividerColorRes: Int) {
        controller.setDividerColorRes(dividerColorRes)
    }

    /**
     * @param dividerHeightPx unit px
     */
    open fun setDividerHeight(dividerHeightPx: Int) {
        controller.setDividerHeight(dividerHeightPx)
    }

    open fun setDividerOffsetY(offsetYPx: Int) {
        controller.setDividerOffsetY(offsetYPx)
    }

    open fun setDividerType(dividerType: WheelView.DividerType) {
        controller.setDividerType(dividerType)
    }

    open fun setHourMaxTextWidthMeasureType(measureType: WheelView.MeasureType) {
        controller.setHourMaxTextWidthMeasureType(measureType)
    }

    open fun setHourTextFormatter(textFormatter: TextFormatter) {
        controller.setHourTextFormatter(textFormatter)
    }

    /**
     * set left text before wheel
     *
     * @param amPmText   left text before "am/pm"
     * @param hourText   left text before "hour"
     * @param minuteText left text before "minute"
     * @param secondText left text before "second"
     */
    open fun setLeftText(
            amPmText: CharSequence, hourText: CharSequence, minuteText: CharSequence,
            secondText: CharSequence
    ) {
        controller.setLeftText(amPmText, hourText, minuteText, secondText)
    }

    open fun setLeftTextColor(@ColorInt color: Int) {
        controller.setLeftTextColor(color)
    }

    open fun setLeftTextColorRes(@ColorRes colorRes: Int) {
        controller.setLeftTextColorRes(colorRes)
    }

    open fun setLeftTextGravity(gravity: Int) {
        controller.setLeftTextGravity(gravity)
    }

    /**
     * @param marginRightPx unit px
     */
    open fun setLeftTextMarginRight(marginRightPx: Int) {
        controller.setLeftTextMarginRight(marginRightPx)
    }

    open fun setLeftTextSize(textSizePx: Int) {
        controller.setLeftTextSize(textSizePx)
    }

    /**
     * Int overload in pixels: setLineSpacing(8) lands here, while setLineSpacing(8f) picks the
     * Float overload, which takes dp.
     */
    open fun setLineSpacing(lineSpacingPx: Int) {
        controller.setLineSpacing(lineSpacingPx)
    }

    /**
     * Single-argument form; init uses the four-argument overload instead, so each wheel starts
     * with its own measure type.
     */
    open fun setMaxTextWidthMeasureType(measureType: WheelView.MeasureType) {
        controller.setMaxTextWidthMeasureType(measureType)
    }

    open fun setMinTextSize(minTextSizePx: Int) {
        controller.setMinTextSize(minTextSizePx)
    }

    open fun setMinuteMaxTextWidthMeasureType(measureType: WheelView.MeasureType) {
        controller.setMinuteMaxTextWidthMeasureType(measureType)
    }

    open fun setMinuteTextFormatter(textFormatter: TextFormatter) {
        controller.setMinuteTextFormatter(textFormatter)
    }

    open fun setNormalTextColor(@ColorInt textColor: Int) {
        controller.setNormalTextColor(textColor)
    }

    open fun setNormalTextColorRes(@ColorRes textColorRes: Int) {
        controller.setNormalTextColorRes(textColorRes)
    }

    open fun setOnScrollChangedListener(listener: OnScrollChangedListener?) {
        controller.setOnScrollChangedListener(listener)
    }

    open fun setOnTimeSelectedListener(listener: OnTimeSelectedListener?) {
        controller.setOnTimeSelectedListener(listener)
    }

    open fun setRefractRatio(ratio: Float) {
        controller.setRefractRatio(ratio)
    }

    open fun setResetSelectedPosition(reset: Boolean) {
        controller.setResetSelectedPosition(reset)
    }

    /**
     * set right text after wheel
     *
     * @param amPmText   right text after "am/pm"
     * @param hourText   right text after "hour"
     * @param minuteText right text after "minute"
     * @param secondText right text after "second"
     */
    open fun setRightText(
            amPmText: CharSequence, hourText: CharSequence, minuteText: CharSequence,
            secondText: CharSequence
    ) {
        controller.setRightText(amPmText, hourText, minuteText, secondText)
    }

    open fun setRightTextColor(@ColorInt color: Int) {
        controller.setRightTextColor(color)
    }

    open fun setRightTextColorRes(@ColorRes colorRes: Int) {
        controller.setRightTextColorRes(colorRes)
    }

    open fun setRightTextGravity(gravity: Int) {
        controller.setRightTextGravity(gravity)
    }

    /**
     * @param marginLeftPx unit px
     */
    open fun setRightTextMarginLeft(marginLeftPx: Int) {
        controller.setRightTextMarginLeft(marginLeftPx)
    }

    open fun setRightTextSize(textSizePx: Int) {
        controller.setRightTextSize(textSizePx)
    }

    open fun setSecondMaxTextWidthMeasureType(measureType: WheelView.MeasureType) {
        controller.setSecondMaxTextWidthMeasureType(measureType)
    }

    open fun setSecondTextFormatter(textFormatter: TextFormatter) {
        controller.setSecondTextFormatter(textFormatter)
    }

    open fun setSelectedTextColor(@ColorInt textColor: Int) {
        controller.setSelectedTextColor(textColor)
    }

    open fun setSelectedTextColorRes(@ColorRes textColorRes: Int) {
        controller.setSelectedTextColorRes(textColorRes)
    }

    open fun setShowCurtain(showCurtain: Boolean) {
        controller.setShowCurtain(showCurtain)
    }

    open fun setShowDivider(showDivider: Boolean) {
        controller.setShowDivider(showDivider)
    }

    /**
     * Also called from init with the showHour default, together with the minute and second
     * setters.
     */
    open fun setShowHour(isShow: Boolean) {
        controller.setShowHour(isShow)
    }

    open fun setShowMinute(isShow: Boolean) {
        controller.setShowMinute(isShow)
    }

    open fun setShowSecond(isShow: Boolean) {
        controller.setShowSecond(isShow)
    }

    open fun setSoundEffect(soundEffect: Boolean) {
        controller.setSoundEffect(soundEffect)
    }

    open fun setSoundResource(@RawRes soundRes: Int) {
        controller.setSoundResource(soundRes)
    }

    open fun setSoundVolume(playVolume: Float) {
        controller.setSoundVolume(playVolume)
    }

    open fun setTextAlign(textAlign: Paint.Align) {
        controller.setTextAlign(textAlign)
    }

    /**
     * @param paddingPx unit px
     */
    open fun setTextPadding(paddingPx: Int) {
        controller.setTextPadding(paddingPx)
    }

    /**
     * @param textPaddingLeftPx unit px
     */
    open fun setTextPaddingLeft(textPaddingLeftPx: Int) {
        controller.setTextPaddingLeft(textPaddingLeftPx)
    }

    /**
     * @param textPaddingRightPx unit px
     */
    open fun setTextPaddingRight(textPaddingRightPx: Int) {
        controller.setTextPaddingRight(textPaddingRightPx)
    }

    open fun setTextSize(textSizePx: Int) {
        controller.setTextSize(textSizePx)
    }

    /**
     * set the current selected time.
     *
     * @param calendar the time to select.
     * @param is24Hour 是否是24小时制
     */
    open fun setTime(calendar: Calendar, is24Hour: Boolean) {
        // The mode flag travels with the time to the controller; the is24Hour field of this view
        // is left unchanged.
        controller.setTime(calendar, is24Hour)
    }

    /**
     * set the current selected time in 12 hour mode.
     *
     * @param hour   the hour.
     * @param minute the minute, it's range should be 0~59.
     * @param second the second, it's range should be 0~59.
     * @param isAm   whether the hour is morning.
     */
    open fun setTimeFor12(hour: Int, minute: Int, second: Int, isAm: Boolean) {
        controller.setTimeFor12(hour, minute, second, isAm)
    }

    /**
     * set the current selected time.
     *
     * @param hour   the hour, it's range should be 0~23.
     * @param minute the minute, it's range should be 0~59.
     * @param second the second, it's range should be 0~59.
     */
    open fun setTimeFor24(hour: Int, minute: Int, second: Int) {
        controller.setTimeFor24(hour, minute, second)
    }

    open fun setTypeface(typeface: Typeface) {
        controller.setTypeface(typeface)
    }

    open fun setVisibleItems(visibleItems: Int) {
        controller.setVisibleItems(visibleItems)
    }

    /**
     * @param paddingPx unit px
     */
    open fun setWheelDividerPadding(paddingPx: Int) {
        controller.setWheelDividerPadding(paddingPx)
    }

    /**
     * Returns whatever the controller reports; this view keeps no copy of the selected time.
     */
    open fun getSelectedHour(): Int {
        return controller.getSelectedHour()
    }

    open fun getSelectedMinute(): Int {
        return controller.getSelectedMinute()
    }

    open fun getSelectedSecond(): Int {
        return controller.getSelectedSecond()
    }

    /**
     * Returns the wheels typed as this package's TP wheel classes.
     */
    open fun getTPWheelAmPmView(): TPWheelAmPmView {
        return controller.getTPWheelAmPmView()
    }

    open fun getTPWheelHourView(): TPWheelHourView {
        return controller.getTPWheelHourView()
    }

    open fun getTPWheelMinuteView(): TPWheelMinuteView {
        return controller.getTPWheelMinuteView()
    }

    open fun getTPWheelSecondView(): TPWheelSecondView {
        return controller.getTPWheelSecondView()
    }

    /**
     * Returns wheels typed as the wheel library's classes.
     */
    open fun getWheelAmPmView(): WheelAmPmView {
        return controller.getWheelAmPmView()
    }

    open fun getWheelHourView(): WheelHourView {
        return controller.getWheelHourView()
    }

    open fun getWheelMinuteView(): WheelMinuteView {
        return controller.getWheelMinuteView()
    }

    open fun getWheelSecondView(): WheelSecondView {
        return controller.getWheelSecondView()
    }

    /**
     * Parameter order is am/pm, hour, minute, second, which differs from the on-screen order of
     * hour, minute, second, am/pm; init passes MAX_LENGTH for am/pm, MAX_LENGTH_WITH_NUM for hour
     * and SAME_WIDTH_WITH_NUM for minute and second.
     */
    open fun setMaxTextWidthMeasureType(
            amPmType: WheelView.MeasureType, hourType: WheelView.MeasureType,
            minuteType: WheelView.MeasureType, secondType: WheelView.MeasureType
    ) {
        controller.setMaxTextWidthMeasureType(
                amPmType,
                hourType,
                minuteType,
                secondType
        )
    }

    /**
     * @param dividerHeightDp unit dp
     */
    open fun setDividerHeight(dividerHeightDp: Float) {
        // Float overload in dp, so setDividerHeight(1f) asks for one dp while setDividerHeight(1)
        // asks for one pixel.
        controller.setDividerHeight(dividerHeightDp)
    }

    /**
     * @param offsetYDp unit dp
     */
    open fun setDividerOffsetY(offsetYDp: Float) {
        controller.setDividerOffsetY(offsetYDp)
    }

    /**
     * set left text before wheel
     *
     * @param text left text before wheel.
     */
    open fun setLeftText(text: CharSequence) {
        // Single-text form; the four-argument overload sets a separate left text for each wheel.
        controller.setLeftText(text)
    }

    /**
     * @param marginRightDp unit dp
     */
    open fun setLeftTextMarginRight(marginRightDp: Float) {
        controller.setLeftTextMarginRight(marginRightDp)
    }

    /**
     * The Float text size is in sp, while the Int overload takes pixels.
     */
    open fun setLeftTextSize(textSizeSp: Float) {
        controller.setLeftTextSize(textSizeSp)
    }

    /**
     * @param lineSpacingDp unit dp
     */
    open fun setLineSpacing(lineSpacingDp: Float) {
        controller.setLineSpacing(lineSpacingDp)
    }

    open fun setMinTextSize(minTextSizeSp: Float) {
        controller.setMinTextSize(minTextSizeSp)
    }

    /**
     * Single-text form of the four-argument right-text setter above.
     */
    open fun setRightText(text: CharSequence) {
        controller.setRightText(text)
    }

    /**
     * @param marginLeftDp unit dp
     */
    open fun setRightTextMarginLeft(marginLeftDp: Float) {
        controller.setRightTextMarginLeft(marginLeftDp)
    }

    open fun setRightTextSize(textSizeSp: Float) {
        controller.setRightTextSize(textSizeSp)
    }

    /**
     * @param paddingDp unit dp
     */
    open fun setTextPadding(paddingDp: Float) {
        controller.setTextPadding(paddingDp)
    }

    /**
     * @param textPaddingLeftDp unit dp
     */
    open fun setTextPaddingLeft(textPaddingLeftDp: Float) {
        controller.setTextPaddingLeft(textPaddingLeftDp)
    }

    /**
     * @param textPaddingRightDp unit dp
     */
    open fun setTextPaddingRight(textPaddingRightDp: Float) {
        controller.setTextPaddingRight(textPaddingRightDp)
    }

    /**
     * Float size in sp; setTextSize(16) would instead ask for 16 pixels through the Int overload.
     */
    open fun setTextSize(textSizeSp: Float) {
        controller.setTextSize(textSizeSp)
    }

    /**
     * set the current selected time.
     *
     * @param hour   the hour.
     * @param minute the minute, it's range should be 0~59.
     * @param second the second, it's range should be 0~59.
     * @param is24Hour 是否是24小时制
     * @param isAm   whether the hour is morning.
     */
    open fun setTime(hour: Int, minute: Int, second: Int, is24Hour: Boolean, isAm: Boolean) {
        // Carries both the mode flag and the am/pm flag with the time, and as with the Calendar
        // overload, the is24Hour field of this view is not updated.
        controller.setTime(hour, minute, second, is24Hour, isAm)
    }

    /**
     * Same typeface setter as above, with an extra flag for whether the selected item is drawn
     * bold.
     */
    open fun setTypeface(typeface: Typeface, isBoldForSelectedItem: Boolean) {
        controller.setTypeface(typeface, isBoldForSelectedItem)
    }

    /**
     * @param paddingDp unit dp
     */
    open fun setWheelDividerPadding(paddingDp: Float) {
        // Float overload in dp, paired with the Int pixel form of setWheelDividerPadding.
        controller.setWheelDividerPadding(paddingDp)
    }
}
