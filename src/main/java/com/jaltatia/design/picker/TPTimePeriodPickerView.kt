/*
 * A horizontal pair of wheels, hours 0–23 and minutes 0–59, styled from XML and then adjustable
 * through setters that mostly forward the same value to both wheels. Init fills the data lists,
 * applies attributes through TimePickerAttributesApplier and then this view's own attributes, and
 * finally lays the wheels out by weight. An optional "first string" is inserted at index 0 of a
 * wheel's data, which shifts every numeric position by one. In that case the right-hand suffix
 * text is hidden while that first row is selected. Listeners passed to the public setters are
 * wrapped, so the internal suffix listener still runs before them.
 */
package com.jaltatia.design.picker

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import app.res.AttrIds
import app.res.LayoutIds
import app.res.StyleIds
import app.res.StyleableIndices
import app.res.ViewIds
import com.jaltatia.design.picker.internal.TimePickerAttributesApplier
import com.zyyoona7.wheel.WheelView
import java.util.Locale
import theme.ThemeContextWrapper
import wheeladapter.WheelDataAdapter
import wheellistener.WheelItemSelectedListener

class TPTimePeriodPickerView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.timePeriodViewStyle,
    defStyleRes: Int = StyleIds.Widget_TPDesign_Picker_Time_Period
) : LinearLayout(ThemeContextWrapper.wrap(context, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr, defStyleRes) {

    // Fixed defaults, and nothing shown changes them: both wheels share width by weight 1f each,
    // so each gets half the row.
    companion object {
        /**
         * Use weight to set spinner width?
         */
        private val USE_WEIGHT_DEFAULT : Boolean = true
        /**
         * Default + weight for hour spinner if width is determined by weight.
         */
        private val HOUR_WEIGHT_DEFAULT : Float = 1f
        /**
         * Default + weight for minute spinner if width is determined by weight.
         */
        private val MINUTE_WEIGHT_DEFAULT : Float = 1f

    }

    // Set again in init to getContext(), the theme-wrapped context.
    private var context = context
    private val hourWheel: TPWheelView
    private val minuteWheel: TPWheelView
    // Backing lists for the wheels; a first string, when set, sits at index 0 ahead of the
    // numbers.
    private val hourData = ArrayList<String>()
    private val minuteData = ArrayList<String>()

    // Applies the shared picker attributes before applyStyledAttributes adds this view's own.
    private val attrHelper: TimePickerAttributesApplier

    // The last suffix passed to setHourRightText.
    private var hourRightText: String = ""
    private var minuteRightText: String = ""

    // The suffix listener created from XML, kept so setHourWheelOnSelectListener can chain it
    // ahead of a caller's listener.
    private var hourSelectListener: WheelItemSelectedListener? = null
    private var minuteSelectListener: WheelItemSelectedListener? = null

    // An empty value means the wheel has no extra leading entry and position 0 is the number 0.
    private var hourWheelFirstString: String = ""

    private var minuteWheelFirstString: String = ""

    /**
     * Whether to use weight to set spinner width?
     */
    private var useWeight: Boolean = USE_WEIGHT_DEFAULT

    /**
     * Time picker spinner width weight.
     * If [useWeight] is true, the hour spinner width
     * will be set by weight, not width!
     */
    private var leftWeight: Float = HOUR_WEIGHT_DEFAULT

    /**
     * Time picker spinner width weight.
     * If [useWeight] is true, the minute spinner width
     * will be set by weight, not width!
     */
    private var rightWeight: Float = MINUTE_WEIGHT_DEFAULT

    // The order matters: the lists must be populated before the first strings are inserted at
    // index 0, and layout runs last.
    init {
        this.context = getContext()
        val view = View.inflate(this.context, LayoutIds.tpds_picker_time_period_view, this)
        hourWheel = view.findViewById(ViewIds.wheel_hour)
        minuteWheel = view.findViewById(ViewIds.wheel_minute)
        populateWheels()
        // Runs before applyStyledAttributes, so where both set the same wheel property the later
        // value stays.
        attrHelper = TimePickerAttributesApplier(this)
        attrHelper.applyAttributes(attrs, defStyleAttr, defStyleRes)
        applyStyledAttributes(this.context, attrs, defStyleAttr, defStyleRes)
        layoutWheels()
    }

    // With useWeight true, width 0 plus equal weights of 1f splits the row evenly between the two
    // wheels. Without weights, each wheel wraps its content.
    private fun layoutWheels() {
        orientation = HORIZONTAL
        var width: Int = LinearLayout.LayoutParams.WRAP_CONTENT
        if (useWeight) {
            width = 0
        }
        val leftParams = LinearLayout.LayoutParams(width,  LinearLayout.LayoutParams.WRAP_CONTENT)
        val rightParams = LinearLayout.LayoutParams(width,  LinearLayout.LayoutParams.WRAP_CONTENT)
        leftParams.gravity = Gravity.CENTER_VERTICAL
        rightParams.gravity = Gravity.CENTER_VERTICAL
        if (useWeight) {
            leftParams.weight = leftWeight
            rightParams.weight = rightWeight
        }
        // Drops every child inflated from the layout and adds back only the two wheels, hour first
        // and minute second.
        removeAllViews()
        addView(hourWheel, leftParams)
        addView(minuteWheel, rightParams)
    }

    private fun applyStyledAttributes(context: Context, attr: AttributeSet?, defStyle: Int, defStyleRes: Int) {
        val array = context.obtainStyledAttributes(attr, StyleableIndices.TPTimePeriodPickerView,
            defStyle, defStyleRes)
        // Only the outer edges are padded: left padding goes on the hour wheel and right padding
        // on the minute wheel.
        if (array.hasValue(StyleableIndices.TPTimePeriodPickerView_tpwv_textPaddingLeft)) {
            hourWheel.setTextPaddingLeft(
                array.getDimensionPixelSize(StyleableIndices.TPTimePeriodPickerView_tpwv_textPaddingLeft,
                    WheelView.i()))
        }

        if (array.hasValue(StyleableIndices.TPTimePeriodPickerView_tpwv_textPaddingRight)) {
            minuteWheel.setTextPaddingRight(
                array.getDimensionPixelSize(StyleableIndices.TPTimePeriodPickerView_tpwv_textPaddingRight,
                    WheelView.i()))
        }

        // A missing attribute yields "", which setHourWheelFirstString ignores, so no leading
        // entry is added.
        val hourFirstText = array.getText(StyleableIndices.TPTimePeriodPickerView_tpwv_hourFirstText)
        val hourFirstTextString = (hourFirstText ?: "").toString()

        val minuteFirstText = array.getText(StyleableIndices.TPTimePeriodPickerView_tpwv_minuteFirstText)
        val minuteFirstTextString = (minuteFirstText ?: "").toString()

        // These run before the suffix setters, so the first-row check in setHourRightText already
        // sees the first string.
        setHourWheelFirstString(hourFirstTextString)
        setMinuteWheelFirstString(minuteFirstTextString)

        // The suffix is applied once now, and the listener applies it again on every selection so
        // it can hide or return as the wheel moves.
        if (array.hasValue(StyleableIndices.TPTimePeriodPickerView_tpwv_hourRightText)) {
            val hourRightTextValue = array.getText(StyleableIndices.TPTimePeriodPickerView_tpwv_hourRightText)
            val hourRightTextStr = (hourRightTextValue ?: "").toString()
            setHourRightText(hourRightTextStr)
            val hourListener = HourRightTextListener(hourRightTextStr, this)
            hourSelectListener = hourListener
            hourWheel.setOnItemSelectedListener(hourListener)
        }

        if (array.hasValue(StyleableIndices.TPTimePeriodPickerView_tpwv_minuteRightText)) {
            // A null from getString falls back to "", and the listener then treats that as nothing
            // to apply.
            val minuteRightTextValue = array.getString(StyleableIndices.TPTimePeriodPickerView_tpwv_minuteRightText) ?: ""

            setMinuteRightText(minuteRightTextValue)
            val minuteListener = MinuteRightTextListener(minuteRightTextValue, this)
            minuteSelectListener = minuteListener
            minuteWheel.setOnItemSelectedListener(minuteListener)
        }


        // The direction comes from the default locale, not from this view's own layout direction.
        val isRtl = TextUtils.getLayoutDirectionFromLocale(
            Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

        // The corners are mirrored so the two wheels form one rounded strip. In LTR the hour wheel
        // rounds its left corners and the minute wheel its right corners; in RTL they swap.
        val curtainRadius = array.getDimensionPixelSize(StyleableIndices.TPTimePeriodPickerView_tpwv_curtainCornerSize, 0)
        hourWheel.setCurtainCornerSize(curtainRadius)
        hourWheel.setCurtainCornerTopLeft(!isRtl)
        hourWheel.setCurtainCornerTopRight(isRtl)
        hourWheel.setCurtainCornerBottomLeft(!isRtl)
        hourWheel.setCurtainCornerBottomRight(isRtl)
        // A minimum size of 0 lets auto-fit shrink text as far as needed to fit the wheel.
        hourWheel.setMinTextSize(0f)
        hourWheel.setAutoFitTextSize(true)
        hourWheel.setDividerOffsetY(2.5f)

        minuteWheel.setCurtainCornerSize(curtainRadius)
        minuteWheel.setCurtainCornerTopLeft(isRtl)
        minuteWheel.setCurtainCornerTopRight(!isRtl)
        minuteWheel.setCurtainCornerBottomLeft(isRtl)
        minuteWheel.setCurtainCornerBottomRight(!isRtl)
        minuteWheel.setMinTextSize(0f)
        minuteWheel.setAutoFitTextSize(true)
        minuteWheel.setDividerOffsetY(2.5f)

        // Without this attribute, both wheels keep the curtain colour they already had.
        if (array.hasValue(StyleableIndices.TPTimePeriodPickerView_tpwv_curtainColorPrimary)) {
            val curtainPrimaryColorValue = array.getColor(StyleableIndices.TPTimePeriodPickerView_tpwv_curtainColorPrimary, 0)
            hourWheel.setCurtainPrimaryColor(curtainPrimaryColorValue)
            minuteWheel.setCurtainPrimaryColor(curtainPrimaryColorValue)
        }
        array.recycle()
    }

    // A single pass over 0..59 fills both lists: indices below 24 go to both, so hourData holds
    // "0".."23" (24 items) and minuteData holds "0".."59" (60 items). Position equals value until
    // a first string is inserted.
    private fun populateWheels() {
        for (i in 0 until 60) {
            if (i < 24) {
                hourData.add(i.toString())
                minuteData.add(i.toString())
            } else {
                minuteData.add(i.toString())
            }
        }
        hourWheel.setData(hourData)
        minuteWheel.setData(minuteData)
    }

    // When a first string is set, position 0 returns that text rather than a number.
    fun getHourSelectedItem(): String? = hourWheel.selectedItem as String?

    fun getHourWheelFirstString(): String = this.hourWheelFirstString

    // Positions include the first-string offset: with a leading entry, hour 5 is at position 6.
    fun getHourWheelSelectPosition(): Int = hourWheel.selectedPosition

    fun getMinuteSelectedItem(): String? = minuteWheel.selectedItem as String?

    fun getMinuteWheelFirstString(): String = this.minuteWheelFirstString

    fun getMinuteWheelSelectPosition(): Int = minuteWheel.selectedPosition

    // This and the setters below apply one value to both wheels, so the two wheels stay styled
    // alike.
    fun setCurtainPrimaryColor(@ColorInt curtainPrimaryColor: Int) {
        hourWheel.setCurtainPrimaryColor(curtainPrimaryColor)
        minuteWheel.setCurtainPrimaryColor(curtainPrimaryColor)
    }

    fun setDividerCap(cap: Paint.Cap) {
        hourWheel.setDividerCap(cap)
        minuteWheel.setDividerCap(cap)
    }

    fun setDividerColor(@ColorInt dividerColor: Int) {
        hourWheel.setDividerColor(dividerColor)
        minuteWheel.setDividerColor(dividerColor)
    }

    fun setDividerColorRes(@ColorRes dividerColorRes: Int) {
        hourWheel.setDividerColorRes(dividerColorRes)
        minuteWheel.setDividerColorRes(dividerColorRes)
    }

    // The Int overloads take pixels; the Float overloads near the end take dp, as their own doc
    // says.
    fun setDividerHeight(dividerHeightPx: Int) {
        hourWheel.setDividerHeight(dividerHeightPx)
        minuteWheel.setDividerHeight(dividerHeightPx)
    }

    fun setDividerOffsetY(offsetYPx: Int) {
        hourWheel.setDividerOffsetY(offsetYPx)
        minuteWheel.setDividerOffsetY(offsetYPx)
    }

    fun setDividerType(dividerType: WheelView.DividerType) {
        hourWheel.setDividerType(dividerType)
        minuteWheel.setDividerType(dividerType)
    }

    // The suffix is hidden only when position 0 is selected and that row holds a first string. For
    // example, with a leading "Off" the suffix vanishes on "Off" and shows on "3".
    fun setHourRightText(text : String) {
        hourRightText = text
        if (hourWheel.selectedPosition == 0) {
            if (hourWheelFirstString.isNotEmpty()) {
                hourWheel.setRightText("")
            } else {
                hourWheel.setRightText(text)
            }
        } else {
            hourWheel.setRightText(text)
        }
    }

    // This replaces only the wheel's data, not hourData, so a later setHourWheelFirstString resets
    // the wheel back to hourData.
    fun <T> setHourWheelData(data: List<T>) {
        hourWheel.setData(data)
    }

    // Each non-empty call inserts another entry at index 0, so calling it twice leaves two leading
    // entries and shifts the numbers by two.
    fun setHourWheelFirstString(text : String) {
        hourWheelFirstString = text
        if (text.isEmpty()) return
        hourData.add(0,text)
        hourWheel.setData(hourData)
    }

    // A null listener is ignored and the current listener stays. Otherwise the suffix listener
    // runs first, then the caller's, and the caller's listener alone formats the item text.
    fun setHourWheelOnSelectListener(listener: WheelItemSelectedListener?) {
        listener?.let {
            hourWheel.setOnItemSelectedListener(
                object : WheelItemSelectedListener {
                    override fun onItemSelected(
                        wheel: WheelView,
                        data: WheelDataAdapter<*>,
                        position: Int
                    ) {
                        hourSelectListener?.onItemSelected(wheel, data, position)
                        listener.onItemSelected(wheel, data, position)
                    }
                    override fun formatItemText(
                        wheel: WheelView,
                        data: WheelDataAdapter<*>,
                        position: Int
                    ): String {
                        return listener.formatItemText(wheel, data, position)
                    }
                }
            )
        }
    }

    // The position counts the first-string entry when one is present.
    fun setHourWheelSelectPosition(position : Int) {
        hourWheel.setSelectedPosition(position)
    }

    // This uses the same first-row rule as setHourRightText, applied to the minute wheel.
    fun setMinuteRightText(text : String){
        minuteRightText = text
        if (minuteWheel.selectedPosition == 0) {
            if (minuteWheelFirstString.isNotEmpty()) {
                minuteWheel.setRightText("")
            } else {
                minuteWheel.setRightText(text)
            }
        } else {
            minuteWheel.setRightText(text)
        }
    }

    fun <T> setMinuteWheelData(data: List<T>) {
        minuteWheel.setData(data)
    }

    // Each non-empty call inserts at index 0 of minuteData, shifting minute positions by one per
    // call.
    fun setMinuteWheelFirstString(text : String) {
        minuteWheelFirstString = text
        if (text.isEmpty()) return
        minuteData.add(0,text)
        minuteWheel.setData(minuteData)
    }

    // A null listener is ignored. Otherwise the minute suffix listener runs before the caller's,
    // and the caller's listener formats the item text.
    fun setMinuteWheelOnSelectListener(listener: WheelItemSelectedListener?) {
        listener?.let {
            minuteWheel.setOnItemSelectedListener(
                object : WheelItemSelectedListener {
                    override fun onItemSelected(
                        wheel: WheelView,
                        data: WheelDataAdapter<*>,
                        position: Int
                    ) {
                        minuteSelectListener?.onItemSelected(wheel, data, position)
                        listener.onItemSelected(wheel, data, position)
                    }
                    override fun formatItemText(
                        wheel: WheelView,
                        data: WheelDataAdapter<*>,
                        position: Int
                    ): String {
                        return listener.formatItemText(wheel, data, position)
                    }
                }
            )
        }
    }

    // The position counts the first-string entry when one is present.
    fun setMinuteWheelSelectPosition(position : Int) {
        minuteWheel.setSelectedPosition(position)
    }

    fun setNormalTextColor(@ColorInt textColor: Int) {
        hourWheel.setNormalTextColor(textColor)
        minuteWheel.setNormalTextColor(textColor)
    }

    fun setRightTextColor(@ColorInt color: Int) {
        hourWheel.setRightTextColor(color)
        minuteWheel.setRightTextColor(color)
    }

    fun setRightTextGravity(gravity: Int) {
        hourWheel.setRightTextGravity(gravity)
        minuteWheel.setRightTextGravity(gravity)
    }

    fun setRightTextMarginLeft(marginLeftPx: Int) {
        hourWheel.setRightTextMarginLeft(marginLeftPx)
        minuteWheel.setRightTextMarginLeft(marginLeftPx)
    }

    fun setRightTextSize(textSizePx: Int) {
        hourWheel.setRightTextSize(textSizePx)
        minuteWheel.setRightTextSize(textSizePx)
    }

    fun setSelectedTextColor(@ColorInt textColor: Int) {
        hourWheel.setSelectedTextColor(textColor)
        minuteWheel.setSelectedTextColor(textColor)
    }

    fun setShowCurtain(show: Boolean) {
        hourWheel.setShowCurtain(show)
        minuteWheel.setShowCurtain(show)
    }

    fun setShowDivider(showDivider: Boolean) {
        hourWheel.setShowDivider(showDivider)
        minuteWheel.setShowDivider(showDivider)
    }

    // This pads both sides of both wheels, unlike the XML attributes, which pad only the outer
    // edges.
    fun setTextPadding(paddingPx: Int) {
        hourWheel.setTextPaddingLeft(paddingPx)
        hourWheel.setTextPaddingRight(paddingPx)
        minuteWheel.setTextPaddingLeft(paddingPx)
        minuteWheel.setTextPaddingRight(paddingPx)
    }

    fun setTextSize(textSizePx: Int) {
        hourWheel.setTextSize(textSizePx)
        minuteWheel.setTextSize(textSizePx)
    }

    fun setVisibleItems(visibleItems: Int) {
        hourWheel.setVisibleItems(visibleItems)
        minuteWheel.setVisibleItems(visibleItems)
    }

    fun setWheelDividerPadding(paddingPx: Int) {
        hourWheel.setDividerPadding(paddingPx)
        minuteWheel.setDividerPadding(paddingPx)
    }

    /**
     * @param dividerHeightDp height unit is dp.
     */
    fun setDividerHeight(dividerHeightDp: Float) {
        hourWheel.setDividerHeight(dividerHeightDp)
        minuteWheel.setDividerHeight(dividerHeightDp)
    }

    /**
     * @param offsetYDp offSetY unit is dp.
     */
    fun setDividerOffsetY(offsetYDp: Float) {
        hourWheel.setDividerOffsetY(offsetYDp)
        minuteWheel.setDividerOffsetY(offsetYDp)
    }


    /**
     * @param paddingDp padding unit is dp.
     */
    fun setWheelDividerPadding(paddingDp: Float) {
        hourWheel.setDividerPadding(paddingDp)
        minuteWheel.setDividerPadding(paddingDp)
    }

}
