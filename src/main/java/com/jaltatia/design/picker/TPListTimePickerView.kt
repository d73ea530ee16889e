/*
 * A list row that shows a start time and an end time as two tappable texts, styled from XML
 * attributes. Tapping either text builds a MaterialTimePicker and shows it through the
 * FragmentManager and tag given to setTimePicker. The callback registered on the picker writes the
 * picked time back into the text that was tapped. setTimePicker must be called before any tap, or
 * no picker appears.
 */
package com.jaltatia.design.picker

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.FragmentManager
import app.res.AttrIds
import app.res.LayoutIds
import app.res.StyleIds
import app.res.StyleableIndices
import app.res.ViewIds
import com.google.android.material.timepicker.MaterialTimePicker
import com.jaltatia.design.divider.MaterialDivider
import theme.ThemeContextWrapper

/**
 *    summary: 类似ios 设置-autolock设置界面的开始及结束时间组件,开始/结束时间只需调用setTimePicker 传入参数就可以直接调用时间组件显示选择的时间并实时显示到组件上
 */
class TPListTimePickerView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.listItemViewStyle,
    defStyleRes: Int = StyleIds.Widget_TPDesign_List
) : ConstraintLayout(ThemeContextWrapper.wrap(context, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr, defStyleRes) {

    // Replaced in init by getContext(), which is the themed wrapper passed to the superclass, not
    // the raw constructor argument.
    private var context = context
    // Stays null until setTimePicker runs, and showTimePicker checks it before showing.
    private var fragmentManager: FragmentManager? = null
    private var fragmentTag: String? = null

    val tvTimeStart: TextView
    val tvTimeEnd: TextView
    val ivTimeIcon: ImageView
    val divider: MaterialDivider

    // The layout is inflated into this view first, so the findViewById lookups that follow resolve
    // against its children.
    init {
        this.context = getContext()
        inflate(getContext(), LayoutIds.tpds_list_time_picker_view, this)
        tvTimeStart = findViewById(ViewIds.tv_time_start)
        tvTimeEnd = findViewById(ViewIds.tv_time_end)
        ivTimeIcon = findViewById(ViewIds.iv_time_icon)
        divider = findViewById(ViewIds.divider)
        val a = getContext()
            .obtainStyledAttributes(attrs, StyleableIndices.TPListTimePickerView, defStyleAttr, defStyleRes)

        // Without a timeIcon attribute, the icon keeps whatever the inflated layout gives it.
        if (a.hasValue(StyleableIndices.TPListTimePickerView_timeIcon)) {
            //if timeIcon exist
            ivTimeIcon.setImageResource(a.getResourceId(StyleableIndices.TPListTimePickerView_timeIcon, 0))
        }
        //set timeStartText
        tvTimeStart.setText(a.getString(StyleableIndices.TPListTimePickerView_timeStartText))
        //set timeEndText
        tvTimeEnd.setText(a.getString(StyleableIndices.TPListTimePickerView_timeEndText))
        //set item divider if show
        val showDivider: Boolean = a.getBoolean(StyleableIndices.TPListTimePickerView_itemDivider, true)
        //set textColor
        val textColor: ColorStateList? = a.getColorStateList(StyleableIndices.TPListTimePickerView_android_textColor)
        //if has textAppearance
        val textAppearance: Int = a.getResourceId(StyleableIndices.TPListTimePickerView_android_textAppearance, 0)
        // All values are read into locals before recycle, because the TypedArray must not be used
        // after it is recycled.
        a.recycle()
        divider.setVisibility(if (showDivider) View.VISIBLE else View.GONE)
        // A resource id of 0 is the fallback for a missing textAppearance, so only a real id is
        // applied to both texts.
        if (textAppearance > 0) {
            TextViewCompat.o(tvTimeStart, textAppearance)
            TextViewCompat.o(tvTimeEnd, textAppearance)
        }
        // The colour is applied after the appearance, so an explicit textColor wins over the
        // appearance's colour.
        if (textColor != null) {
            tvTimeStart.setTextColor(textColor)
            tvTimeEnd.setTextColor(textColor)
        }
        // The strings "start" and "end" are the keys updateTimeText compares against to choose
        // which text to overwrite.
        tvTimeStart.setOnClickListener { tvTimeStart: View? ->
            this@TPListTimePickerView.showTimePicker("start")
        }
        tvTimeEnd.setOnClickListener { tvTimeEnd: View? ->
            this@TPListTimePickerView.showTimePicker("end")
        }
    }

    /**
     * @param timePosition 设置当前要改变的时间为开始或结束时间
     */
    private fun showTimePicker(timePosition: String) {
        // A new picker is built on every tap, so nothing from an earlier selection carries over.
        val materialTimePicker = MaterialTimePicker.Builder()
            .k(0).m(0).l(0).build()
        if (fragmentManager != null) {
            materialTimePicker.show(fragmentManager!!, fragmentTag)
        }
        // The callback passes the picker and the tapped position to updateTimeText, which reads
        // the picked values at callback time.
        materialTimePicker.u { v: View? ->
            updateTimeText(
                materialTimePicker, timePosition,
                this@TPListTimePickerView, v
            )
        }
    }

    /**
     * @param picker 时间组件
     */
    private fun updateTimeText(picker: MaterialTimePicker, timePosition: String, listItemView: TPListTimePickerView, view: View?) {
        // Only a zero gets padding: 0 becomes "00", but 9 stays "9", so hour 9 and minute 5
        // produce "9: 5".
        val hourText = if (picker.w().toString() == "0") "00" else picker.w().toString()
        val minuteText = if (picker.x().toString() == "0") "00" else picker.x().toString()
        val time = "$hourText: $minuteText"
        // Any position other than "start" is treated as the end time.
        if (timePosition == "start") {
            listItemView.tvTimeStart.text = time
        } else {
            listItemView.tvTimeEnd.text = time
        }
    }

    // Stores where and under which tag the picker is shown; call this before the user taps a time.
    fun setTimePicker(fragmentManager: FragmentManager, tag: String) {
        this.fragmentManager = fragmentManager
        this.fragmentTag = tag
    }
}
