/*
 * Builds a row of seven round, checkable day items inside a ConstraintLayout and tracks which of
 * them are selected. Days are numbered 1 to 7, with 1 as Monday and 7 as Sunday. The constructor
 * reads labels, content descriptions, initial selection, the first day of the week and two nested
 * color styles. It then adds the items as a horizontal chain that starts at weekFirstDay and wraps
 * round. The daySelected map holds all selection state: taps write it through onDayChecked,
 * setSelectedDay writes it and repaints through refreshDayViews, and getSelectedDay reads it.
 */
package com.jaltatia.design.picker

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.CompoundButton

import androidx.annotation.IntRange
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Constraints
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

import kotlin.jvm.JvmOverloads

import attrs.AttrIds
import callback.OnDaySelectedListener
import app.res.DimenIds
import app.res.StringIds
import app.res.StyleIds
import app.res.StyleableIndices
import app.res.ViewIds
import util.CDAccessibilityUtils

/**
 * context must not be null, because it is forced with !! before the superclass receives it, so a
 * null context throws during construction.
 */
open class TPWeekdayPickerView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context!!, attrs, defStyleAttr) {

    /**
     * Number of the day placed first in the row, from 1 for Monday to 7 for Sunday. It is read
     * once in init and fixed afterwards, and both the order in which items are added and the two
     * chain ends are derived from it.
     */
    @IntRange(from = 1, to = 7)
    private val weekFirstDay: Int

    /**
     * These four fields hold color resource ids, not color values, for the unselected (invalid)
     * and selected text and fill. Each stays 0 unless the matching nested style or a setter
     * provides one, and each is resolved through ContextCompat.getColorStateList every time an
     * item is painted.
     */
    private var itemTextInvalidColor: Int = 0
    private var itemFillInvalidColor: Int = 0
    private var itemTextSelectedColor: Int = 0
    private var itemFillSelectedColor: Int = 0

    /**
     * Labels, descriptions and selection per day for this picker instance.
     */
    private val dayLabels: MutableMap<Int, String> = HashMap(7)
    /**
     * Accessibility text per day, keyed 1 to 7 like dayLabels; a missing or empty attribute falls
     * back to the localized day-name string.
     */
    private val dayContentDescriptions: MutableMap<Int, String> = HashMap(7)
    /**
     * After init this map holds exactly the keys 1 to 7. Later writes only replace values and
     * never add keys, which is what lets setSelectedDay and the change listener write to it while
     * it is being iterated.
     */
    private val daySelected: MutableMap<Int, Boolean> = HashMap(7)

    init {
        // The two nested item-style ids are read from this same array before it is recycled. The
        // default style resource supplies values that neither attrs nor defStyleAttr set.
        val ta = getContext().obtainStyledAttributes(
            attrs,
            StyleableIndices.TPWeekdayPickerView,
            defStyleAttr,
            StyleIds.Widget_TPDesign_TPWeekdayPickerView
        )

        // Records where each attribute value came from so layout inspection tools can show it; the
        // view's own state is not changed.
        ViewCompat.saveAttributeDataForStyleable(
            this,
            getContext(),
            StyleableIndices.TPWeekdayPickerView,
            attrs,
            ta,
            defStyleAttr,
            0
        )

        // Defaults to 7, so without the attribute the row starts on Sunday and runs 7, 1, 2, 3, 4,
        // 5, 6.
        weekFirstDay = ta.getInt(StyleableIndices.TPWeekdayPickerView_weekFirstDay, 7)

        val mondayText = ta.getString(StyleableIndices.TPWeekdayPickerView_mondayText)
        val tuesdayText = ta.getString(StyleableIndices.TPWeekdayPickerView_tuesdayText)
        val wednesdayText = ta.getString(StyleableIndices.TPWeekdayPickerView_wednesdayText)
        val thursdayText = ta.getString(StyleableIndices.TPWeekdayPickerView_thursdayText)
        val fridayText = ta.getString(StyleableIndices.TPWeekdayPickerView_fridayText)
        val saturdayText = ta.getString(StyleableIndices.TPWeekdayPickerView_saturdayText)
        val sundayText = ta.getString(StyleableIndices.TPWeekdayPickerView_sundayText)

        // Missing or empty labels fall back to single letters. Tuesday and Thursday share T, and
        // Saturday and Sunday share S, so only the content descriptions below tell those pairs
        // apart.
        dayLabels[1] = if (mondayText.isNullOrEmpty()) "M" else mondayText
        dayLabels[2] = if (tuesdayText.isNullOrEmpty()) "T" else tuesdayText
        dayLabels[3] = if (wednesdayText.isNullOrEmpty()) "W" else wednesdayText
        dayLabels[4] = if (thursdayText.isNullOrEmpty()) "T" else thursdayText
        dayLabels[5] = if (fridayText.isNullOrEmpty()) "F" else fridayText
        dayLabels[6] = if (saturdayText.isNullOrEmpty()) "S" else saturdayText
        dayLabels[7] = if (sundayText.isNullOrEmpty()) "S" else sundayText

        val mondayCD = ta.getString(StyleableIndices.TPWeekdayPickerView_mondayContentDescription)
        val tuesdayCD = ta.getString(StyleableIndices.TPWeekdayPickerView_tuesdayContentDescription)
        val wednesdayCD = ta.getString(StyleableIndices.TPWeekdayPickerView_wednesdayContentDescription)
        val thursdayCD = ta.getString(StyleableIndices.TPWeekdayPickerView_thursdayContentDescription)
        val fridayCD = ta.getString(StyleableIndices.TPWeekdayPickerView_fridayContentDescription)
        val saturdayCD = ta.getString(StyleableIndices.TPWeekdayPickerView_saturdayContentDescription)
        val sundayCD = ta.getString(StyleableIndices.TPWeekdayPickerView_sundayContentDescription)

        dayContentDescriptions[1] =
            if (mondayCD.isNullOrEmpty()) getContext().getString(StringIds.tpds_monday) else mondayCD
        dayContentDescriptions[2] =
            if (tuesdayCD.isNullOrEmpty()) getContext().getString(StringIds.tpds_tuesday) else tuesdayCD
        dayContentDescriptions[3] =
            if (wednesdayCD.isNullOrEmpty()) getContext().getString(StringIds.tpds_wednesday) else wednesdayCD
        dayContentDescriptions[4] =
            if (thursdayCD.isNullOrEmpty()) getContext().getString(StringIds.tpds_thursday) else thursdayCD
        dayContentDescriptions[5] =
            if (fridayCD.isNullOrEmpty()) getContext().getString(StringIds.tpds_friday) else fridayCD
        dayContentDescriptions[6] =
            if (saturdayCD.isNullOrEmpty()) getContext().getString(StringIds.tpds_saturday) else saturdayCD
        dayContentDescriptions[7] =
            if (sundayCD.isNullOrEmpty()) getContext().getString(StringIds.tpds_sunday) else sundayCD

        // Each day starts unselected unless its own attribute is true.
        val mondaySelected = ta.getBoolean(StyleableIndices.TPWeekdayPickerView_mondaySelected, false)
        val tuesdaySelected = ta.getBoolean(StyleableIndices.TPWeekdayPickerView_tuesdaySelected, false)
        val wednesdaySelected = ta.getBoolean(StyleableIndices.TPWeekdayPickerView_wednesdaySelected, false)
        val thursdaySelected = ta.getBoolean(StyleableIndices.TPWeekdayPickerView_thursdaySelected, false)
        val fridaySelected = ta.getBoolean(StyleableIndices.TPWeekdayPickerView_fridaySelected, false)
        val saturdaySelected = ta.getBoolean(StyleableIndices.TPWeekdayPickerView_saturdaySelected, false)
        val sundaySelected = ta.getBoolean(StyleableIndices.TPWeekdayPickerView_sundaySelected, false)

        daySelected[1] = mondaySelected
        daySelected[2] = tuesdaySelected
        daySelected[3] = wednesdaySelected
        daySelected[4] = thursdaySelected
        daySelected[5] = fridaySelected
        daySelected[6] = saturdaySelected
        daySelected[7] = sundaySelected

        // Both nested styles are read with the same styleable for itemTextColor and itemFillColor,
        // so one pair of attributes serves both states.
        val dayInvalidStyle = ta.getResourceId(StyleableIndices.TPWeekdayPickerView_dayInvalidStyle, 0)
        val daySelectedStyle = ta.getResourceId(StyleableIndices.TPWeekdayPickerView_daySelectedStyle, 0)
        ta.recycle()
        // A zero id means no style was given, and the two matching color fields keep their
        // resource id of 0.
        if (dayInvalidStyle != 0) {
            val taDayInvalidStyle = getContext().obtainStyledAttributes(
                dayInvalidStyle,
                StyleableIndices.TPWeekdayPickerView
            )
            itemTextInvalidColor = taDayInvalidStyle.getResourceId(StyleableIndices.TPWeekdayPickerView_itemTextColor, 0)
            itemFillInvalidColor = taDayInvalidStyle.getResourceId(StyleableIndices.TPWeekdayPickerView_itemFillColor, 0)
            taDayInvalidStyle.recycle()
        }

        if (daySelectedStyle != 0) {
            val taDaySelectedStyle = getContext().obtainStyledAttributes(
                daySelectedStyle,
                StyleableIndices.TPWeekdayPickerView
            )
            itemTextSelectedColor = taDaySelectedStyle.getResourceId(StyleableIndices.TPWeekdayPickerView_itemTextColor, 0)
            itemFillSelectedColor = taDaySelectedStyle.getResourceId(StyleableIndices.TPWeekdayPickerView_itemFillColor, 0)
            taDaySelectedStyle.recycle()
        }

        // Must run last, because it reads weekFirstDay, the three maps and the color ids filled in
        // above.
        addDayViews()
    }

    /**
     * A new fill-only drawable is built on each state change, with a corner size of 1000px on all
     * four corners. Its fill is the selected or unselected color state list.
     */
    private fun buildItemBackground(selected: Boolean): Drawable {
        return MaterialShapeDrawable().apply {
            shapeAppearanceModel = ShapeAppearanceModel().toBuilder()
                .setAllCorners(CornerFamily.ROUNDED, 1000f)
                .build()
            fillColor = pickItemFillColor(selected)
        }
    }

    // View id the day's end is attached to: the following day, or the parent for the last day of the week.
    private fun getNextDayId(day: Int): Int {
        // The last day is the one before weekFirstDay, wrapping round. For example, weekFirstDay 1
        // gives 1 + 6 = 7, while weekFirstDay 7 gives 13, which is over 7, so the last day is 7 -
        // 1 = 6.
        val lastDay = (weekFirstDay + 6).let {
            if (it > 7) {
                weekFirstDay - 1
            } else {
                it
            }
        }
        // Returning the layout's own id tells createDayLayoutParams to attach this end to the
        // parent instead of a sibling.
        if (day == lastDay) {
            return id
        }
        // The next day wraps from 7 to 1: 7 + 1 = 8 is over 7, so 7 - 6 = 1. The result is the
        // view id of that day's item.
        return getWeekdayNameRes(day.plus(1).let {
            if (it > 7) {
                day - 6
            } else {
                it
            }
        })
    }

    // View id the day's start is attached to: the preceding day, or the parent for the first day of the week.
    private fun getPreviousDayId(day: Int): Int {
        // The first day heads the chain, so its start gets the same own-id signal that means the
        // parent.
        if (day == weekFirstDay) {
            return id
        }
        // The previous day wraps from 1 to 7: 1 - 1 = 0 is under 1, so 1 + 6 = 7.
        return getWeekdayNameRes(day.minus(1).let {
            if (it < 1) {
                day + 6
            } else {
                it
            }
        })
    }

    /**
     * Both color pickers go through the open getters, so a subclass that overrides a getter
     * changes how every item is painted.
     */
    private fun pickItemFillColor(selected: Boolean): ColorStateList? {
        return if (selected) getItemFillSelectedColorStateList() else getItemFillInvalidColorStateList()
    }

    private fun pickItemTextColor(selected: Boolean): ColorStateList? {
        return if (selected) getItemTextSelectedColorStateList() else getItemTextInvalidColorStateList()
    }

    /**
     * Maps a day number to the view id that serves both as each item's id and as its neighbors'
     * constraint target; any number other than 1 to 6 maps to the Sunday id.
     */
    private fun getWeekdayNameRes(day: Int): Int {
        return when (day) {
            1 -> ViewIds.tpds_weekday_monday
            2 -> ViewIds.tpds_weekday_tuesday
            3 -> ViewIds.tpds_weekday_wednesday
            4 -> ViewIds.tpds_weekday_thursday
            5 -> ViewIds.tpds_weekday_friday
            6 -> ViewIds.tpds_weekday_saturday
            else -> ViewIds.tpds_weekday_sunday
        }
    }

    /**
     * Setting isChecked fires the item's change listener whenever the value differs, which calls
     * onDayChecked and writes the same value back into daySelected.
     */
    private fun applyItemState(itemView: MaterialCheckBox, selected: Boolean) {
        itemView.setBackgroundDrawable(buildItemBackground(selected))
        itemView.setTextColor(pickItemTextColor(selected))
        itemView.isChecked = selected
    }

    /**
     * Items are added in week order, starting at weekFirstDay and wrapping round, so the child
     * index follows the display order. For example, weekFirstDay 3 gives the order 3, 4, 5, 6, 7,
     * 1, 2.
     */
    private fun addDayViews() {
        for (day in weekFirstDay..7) {
            addView(createDayView(day), createDayLayoutParams(day))
        }
        // Adds the days that come before weekFirstDay, which end the row.
        if (weekFirstDay > 1) {
            for (day in 1 until weekFirstDay) {
                addView(createDayView(day), createDayLayoutParams(day))
            }
        }
    }

    private fun createDayLayoutParams(day: Int): ConstraintLayout.LayoutParams {
        // Width and height use the same dimension, so each item is square.
        val size = resources.getDimensionPixelSize(DimenIds.tpds_all_dp_36)
        val params: ConstraintLayout.LayoutParams = Constraints.LayoutParams(size, size)
        // Constraints target the parent, so the view needs no id of its own.
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        // Pinning both top and bottom to the parent centers each item vertically.
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

        val previousId = getPreviousDayId(day)
        val nextId = getNextDayId(day)
        // The first day's start and the last day's end attach to the parent, and every other end
        // attaches to the neighboring item. Together these form a two-way horizontal chain.
        if (previousId == id) {
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        } else {
            params.startToEnd = previousId
        }
        if (nextId == id) {
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        } else {
            params.endToStart = nextId
        }

        // 0 is ConstraintLayout's spread chain style; it is set on every item, although the chain
        // takes its style from the head item.
        params.horizontalChainStyle = 0
        return params
    }

    private fun createDayView(day: Int): MaterialCheckBox {
        // The button drawables are removed so that only the text and the custom round background
        // show.
        return MaterialCheckBox(context, null, AttrIds.checkboxStyle).also { itemView ->
            itemView.buttonIconDrawable = null
            itemView.buttonDrawable = null
            itemView.gravity = Gravity.CENTER
            // The listener is attached before applyItemState, so an initially selected day
            // triggers onDayChecked once while it is being created.
            itemView.setOnCheckedChangeListener { buttonView, isChecked ->
                onDayChecked(day, itemView, buttonView, isChecked)
            }
            applyItemState(itemView, daySelected[day] == true)
            itemView.text = dayLabels[day]
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.tpds_all_dp_16))
            itemView.contentDescription = dayContentDescriptions[day]
            // Neighbors' constraints and refreshDayViews' findViewById both look items up by this
            // id.
            itemView.id = getWeekdayNameRes(day)
            itemView.isSingleLine = true
            itemView.ellipsize = TextUtils.TruncateAt.END
            // The content description is also passed to CDAccessibilityUtils only when the font
            // scale is above 1.
            if (context.resources.configuration.fontScale > 1f) {
                CDAccessibilityUtils.applyLargeFontDescription(itemView, dayContentDescriptions[day])
            }
        }
    }

    /**
     * Called by the checkbox listener after its checked state has already changed, so only the
     * stored state, background and text color need updating here.
     */
    private fun onDayChecked(
        day: Int,
        itemView: MaterialCheckBox,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        // Writes to the map that getSelectedDay reads. No listener is notified.
        daySelected[day] = isChecked
        // The background is rebuilt rather than recolored, the same way applyItemState does it.
        itemView.setBackgroundDrawable(buildItemBackground(isChecked))
        itemView.setTextColor(pickItemTextColor(isChecked))
    }

    /**
     * Repaints every item from daySelected and skips any day whose item is not found by id. Values
     * the change listener writes back during the loop only replace existing entries, so iteration
     * carries on normally.
     */
    fun refreshDayViews() {
        daySelected.forEach { (day, selected) ->
            val itemView = findViewById<MaterialCheckBox>(getWeekdayNameRes(day)) ?: return@forEach
            applyItemState(itemView, selected)
        }
    }

    /**
     * All day item invalid state item fill color state list.
     *
     * @return the color state list
     *
     * @see setItemFillInvalidColor
     */
    open fun getItemFillInvalidColorStateList(): ColorStateList? {
        // The stored resource id is resolved on each call, so a color changed through a setter
        // takes effect at the next repaint.
        return ContextCompat.getColorStateList(context, itemFillInvalidColor)
    }

    /**
     * All day item selected state item fill color state list.
     *
     * @return the color state list
     *
     * @see setItemFillSelectedColor
     */
    open fun getItemFillSelectedColorStateList(): ColorStateList? {
        return ContextCompat.getColorStateList(context, itemFillSelectedColor)
    }

    /**
     * All day item invalid state item text color state list.
     *
     * @return the color state list
     *
     * @see setItemTextInvalidColor
     */
    open fun getItemTextInvalidColorStateList(): ColorStateList? {
        return ContextCompat.getColorStateList(context, itemTextInvalidColor)
    }

    /**
     * All day item selected state item text color state list.
     *
     * @return the color state list
     *
     * @see setItemTextSelectedColor
     */
    open fun getItemTextSelectedColorStateList(): ColorStateList? {
        return ContextCompat.getColorStateList(context, itemTextSelectedColor)
    }

    /**
     * Gets selected day.
     *
     * @return the selected day
     *
     * @see setSelectedDay
     * @see setOnDaySelectedListener
     */
    fun getSelectedDay(): List<Int> {
        // The order follows the HashMap's iteration, not weekFirstDay; an empty list means no day
        // is selected.
        return mutableListOf<Int>().also {
            daySelected.forEach { (day, selected) ->
                if (selected) {
                    it.add(day)
                }
            }
        }
    }

    /**
     * Sets item fill invalid color.
     *
     * @param colorRes the color
     *
     * @see getItemFillInvalidColorStateList
     */
    open fun setItemFillInvalidColor(colorRes: Int) {
        // Each color setter stores the resource id and repaints all items immediately.
        itemFillInvalidColor = colorRes
        refreshDayViews()
    }

    /**
     * Sets item fill selected color.
     *
     * @param colorRes the color
     *
     * @see getItemFillSelectedColorStateList
     */
    open fun setItemFillSelectedColor(colorRes: Int) {
        itemFillSelectedColor = colorRes
        refreshDayViews()
    }

    /**
     * Sets item text invalid color.
     *
     * @param colorRes the color
     *
     * @see getItemTextInvalidColorStateList
     */
    open fun setItemTextInvalidColor(colorRes: Int) {
        itemTextInvalidColor = colorRes
        refreshDayViews()
    }

    /**
     * Sets item text selected color.
     *
     * @param colorRes the color
     *
     * @see getItemTextSelectedColorStateList
     */
    open fun setItemTextSelectedColor(colorRes: Int) {
        itemTextSelectedColor = colorRes
        refreshDayViews()
    }

    /**
     * Day selected listener; the listener is currently not stored.
     *
     * @param listener the listener
     *
     * @see setSelectedDay
     * @see getSelectedDay
     */
    fun setOnDaySelectedListener(listener: OnDaySelectedListener) {}

    /**
     * Sets selected day.
     *
     * @param selectedDays the selected day
     *
     * @see getSelectedDay()
     * @see setOnDaySelectedListener
     */
    fun setSelectedDay(selectedDays: List<Int>) {
        // Only the seven existing keys are updated: numbers outside 1 to 7 in selectedDays are
        // ignored, duplicates have no extra effect, and an empty list clears every day. Replacing
        // the values of existing keys does not change the map's structure, so writing during
        // iteration is allowed.
        daySelected.forEach { (day, _) ->
            daySelected[day] = selectedDays.contains(day)
        }
        // The repaint runs only after the map is complete; the listener callbacks it triggers
        // write the same values back.
        refreshDayViews()
    }

    companion object {

    }
}
