/*
 * An abstract ConstraintLayout base for list rows. A subclass supplies a TPListItemViewHelper that
 * owns the child views: the title, the start and end icons, the divider and the checkbox, radio,
 * switch and loading controls. Every accessor and setter here forwards to that helper. The
 * secondary constructors fill in a default style attribute and a default style resource. In init,
 * accessibility is wired so that the description and the checked state are computed from whichever
 * action control is visible.
 */
package com.jaltatia.design.list

import accessibility.AccessibilityUtils
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltatia.design.checkbox.TPCheckbox
import com.jaltatia.design.divider.MaterialDivider
import com.jaltatia.design.extentions.Marker
import com.jaltatia.design.indicator.TPLoadingIndicator
import com.jaltatia.design.radio.TPRadioButton
import com.jaltatia.design.switchmaterial.TPSwitch
import res.R
import app.theme.ThemeOverlayWrapper as ThemeContextWrapper

/**
 * The superclass gets the context returned by ThemeContextWrapper.wrap for these same attrs and
 * styles, so this view and its children use that wrapped context.
 */
abstract class TPListItemView(context: Context, attrs: AttributeSet?, defStyleAttr: Int,
                      defStyleRes: Int) : ConstraintLayout(
    ThemeContextWrapper.wrap(context, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr, defStyleRes) {


    abstract val itemContentDescription: String

    /**
     * Every accessor below reads this property on each access, so they all resolve against
     * whatever helper the subclass returns.
     */
    abstract val itemViewHelper: TPListItemViewHelper

    /**
     * The three-argument constructor uses Widget_TPDesign_List as the default style resource. The
     * two-argument one adds listItemViewStyle as the default style attribute, and the one-argument
     * one passes null attrs.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context
        , attrs, defStyleAttr, R.style.Widget_TPDesign_List)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, R.attr.listItemViewStyle)

    constructor(context: Context) : this(context, null)

    /**
     * None of these view properties has a backing field. Each one returns the helper's child view
     * on every read.
     */
    val title: TextView
        get() = itemViewHelper.titleView

    val startIcon: ImageView
        get() = itemViewHelper.startIcon

    val endIcon: ImageView
        get() = itemViewHelper.endIcon

    val divider: MaterialDivider
        get() = itemViewHelper.divider

    val actionCheckbox: TPCheckbox
        get() = itemViewHelper.checkbox

    val actionRadio: TPRadioButton
        get() = itemViewHelper.radioButton

    val actionSwitch: TPSwitch
        get() = itemViewHelper.switchView

    val actionLoading: TPLoadingIndicator
        get() = itemViewHelper.loadingIndicator

    fun setTitleText(@StringRes resId: Int) {
        itemViewHelper.setTitleRes(resId)
     }

    fun setTitleText(titleText: CharSequence?) {
        itemViewHelper.setTitle(titleText)
    }

    fun setTitleText(titleText: String?) {
        itemViewHelper.setTitleText(titleText)
    }

    fun setTitleTextColors(normalModeColor: ColorStateList?, highContrastModeColor: ColorStateList?) {
        // The helper's own title view is passed as the target, so both colours apply to the title.
        itemViewHelper.setTitleTextColors(itemViewHelper.titleView, normalModeColor, highContrastModeColor)
    }

    open fun setStartIcon(@DrawableRes resId: Int) {
        itemViewHelper.setStartIconRes(resId)
    }

    open fun setStartIcon(icon: Drawable?) {
        itemViewHelper.setStartIcon(icon)
    }

    open fun setStartIconTint(tintResId: Int) {
        itemViewHelper.setStartIconTint(tintResId)
    }

    open fun setStartIconTint(tint: ColorStateList?) {
       itemViewHelper.setStartIconTintList(tint)
    }

    open fun setStartIconTintMode(tintMode: PorterDuff.Mode?) {
        itemViewHelper.setStartIconTintMode(tintMode)
    }

    open fun setEndIcon(@DrawableRes resId: Int) {
        itemViewHelper.setEndIconRes(resId)
    }

    open fun setEndIcon(icon: Drawable?) {
        itemViewHelper.setEndIcon(icon)
    }

    open fun setEndIconTint(tintResId: Int) {
        itemViewHelper.setEndIconTintRes(tintResId)
    }

    open fun setEndIconTint(tint: ColorStateList?) {
       itemViewHelper.setEndIconTint(tint)
    }

    open fun setEndIconTintMode(tintMode: PorterDuff.Mode?) {
       itemViewHelper.setEndIconTintMode(tintMode)
    }

    fun setItemCardShapeEnabled(enable: Boolean) {
        itemViewHelper.setCardShapeEnable(enable)
    }

    open fun setItemShapeLayerTint(@ColorRes shapeColorRes: Int) {
        itemViewHelper.setCardShapeTint(shapeColorRes)
    }

    open fun setItemShapeLayerTint(shapeColorList: ColorStateList) {
        itemViewHelper.setCardShapeColor(shapeColorList)
    }

    fun setActionMode(mode: Int) {
        itemViewHelper.setActionMode(mode)
    }

    fun isActionCheckable(): Boolean {
        return itemViewHelper.isActionCheckable
    }

    fun isActionLoadingActive(): Boolean {
        return itemViewHelper.isActionLoadingActive
    }

    open fun setActionLoadingIcon(icon: Drawable?) {
        itemViewHelper.setLoadingIcon(icon)
    }

    fun setActionChecked(actionChecked: Boolean) {
        itemViewHelper.setActionChecked(actionChecked)
    }

    fun setActionCheckedChangeListener(listener: Marker?) {
        itemViewHelper.setActionCheckedListener(listener)
    }


    private fun initAccessibility() {
        // A visible switch announces itself, so the item description is left out then
        AccessibilityUtils.forView(this)
                .withContentDescription { if (actionSwitch.visibility == View.VISIBLE) null else itemContentDescription }
                .withCheckedState {
                    // Checking runs in order. If both the checkbox and the radio are visible, the
                    // checkbox state wins. With neither visible, the row's selected state is
                    // reported.
                    when {
                        actionCheckbox.visibility == View.VISIBLE -> actionCheckbox.isChecked
                        actionRadio.visibility == View.VISIBLE -> actionRadio.isChecked
                        else -> isSelected
                    }
                }
    }

    override fun setContentDescription(contentDescription: CharSequence?) {
        super.setContentDescription(contentDescription)
        // The new description is also handed to AccessibilityUtils as a fixed provider, and null
        // becomes an empty string there.
        AccessibilityUtils.forView(this)
                .withContentDescription { contentDescription?.toString() ?: "" }
    }

    override fun getAccessibilityClassName(): CharSequence {
        // The class name is chosen in order. A visible switch keeps the platform default, even on
        // a clickable row. Otherwise a clickable or long-clickable row is reported as a Button.
        // Anything else falls back to the default.
        return if (itemViewHelper.switchView.visibility == View.VISIBLE) {
            super.getAccessibilityClassName()
        } else if (isClickable || isLongClickable) {
            Button::class.java.name
        } else {
            super.getAccessibilityClassName()
        }
    }

    protected fun resolveContentDescription(textView: TextView) : CharSequence? {
        // The TextView's own content description is used when set, and its displayed text
        // otherwise.
        val contentDescription = textView.contentDescription ?: textView.text
        return contentDescription ?: null
    }

    init {
        initAccessibility()
        // This runs after the accessibility wiring. Any description already on the view is pushed
        // through the override above, so AccessibilityUtils also receives it.
        contentDescription?.let { setContentDescription(it) }
    }

}
