/*
 * Carries skin colors onto a TPDatePickerView. loadAttributes reads color resource ids from two
 * styleable sets into private int fields and recycles each typed array before obtaining the next.
 * It then calls applySkin, which runs one step per field. Each step passes the stored id through
 * resolveId, writes the result back into the field, and sets the view's matching color only when
 * that id is nonzero. Later applySkin calls reuse the stored ids without reading attributes again.
 */
package skin.support.tpdesign.picker

import android.util.AttributeSet
import colors.SkinColorUtils
import com.jaltatia.design.picker.TPDatePickerView
import ui.attrs.StyleableAttrIds
import ui.ResourceIdResolver
import ui.SkinTypedArray

class DatePickerSkinHelper(private val view: TPDatePickerView) : ResourceIdResolver() {

    /**
     * Each of these fields holds a resource id, not a color value; each starts at 0, which every
     * apply step treats as unset and skips.
     */
    private var leftTextColor = 0
    private var rightTextColor = 0
    private var normalTextColor = 0
    private var selectedTextColor = 0
    private var dividerColor = 0
    private var curtainColor = 0
    private var curtainColorPrimary = 0

    private fun applyCurtainColor() {
        // Storing the resolved id back means the next applySkin resolves from this value rather
        // than from the id read out of the attributes.
        curtainColor = resolveId(curtainColor)
        if (curtainColor != 0) {
            view.curtainColor = SkinColorUtils.getColor(view.context, curtainColor)

        }
    }

    private fun applyCurtainPrimaryColor() {
        curtainColorPrimary = resolveId(curtainColorPrimary)
        if (curtainColorPrimary != 0) {
            view.curtainPrimaryColor = SkinColorUtils.getColor(view.context, curtainColorPrimary)

        }
    }

    private fun applyDividerColor() {
        dividerColor = resolveId(dividerColor)
        if (dividerColor != 0) {
            view.dividerColor = SkinColorUtils.getColor(view.context, dividerColor)

        }
    }

    private fun applyLeftTextColor() {
        leftTextColor = resolveId(leftTextColor)
        if (leftTextColor != 0) {
            view.leftTextColor = SkinColorUtils.getColor(view.context, leftTextColor)

        }
    }

    private fun applyNormalTextColor() {
        normalTextColor = resolveId(normalTextColor)
        if (normalTextColor != 0) {
            view.normalTextColor = SkinColorUtils.getColor(view.context, normalTextColor)

        }
    }

    private fun applyRightTextColor() {
        rightTextColor = resolveId(rightTextColor)
        if (rightTextColor != 0) {
            view.rightTextColor = SkinColorUtils.getColor(view.context, rightTextColor)

        }
    }

    private fun applySelectedTextColor() {
        selectedTextColor = resolveId(selectedTextColor)
        if (selectedTextColor != 0) {
            view.selectedTextColor = SkinColorUtils.getColor(view.context, selectedTextColor)

        }
    }

    /**
     * Each call repeats all seven steps and skips any field whose resolved id is 0.
     */
    fun applySkin() {
        applyLeftTextColor()
        applyRightTextColor()
        applyNormalTextColor()
        applySelectedTextColor()
        applyDividerColor()
        applyCurtainColor()
        applyCurtainPrimaryColor()
    }

    fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        var typedArray = SkinTypedArray.obtain(view.context, attrs, StyleableAttrIds.DatePickerView, defStyleAttr, defStyleRes)

        // An attribute absent from both the layout and the styles leaves its field untouched, so
        // ids from an earlier loadAttributes call survive where the new set lacks them.
        if (typedArray.hasValue(StyleableAttrIds.DatePickerView_dpv_leftTextColor)) {
            leftTextColor = typedArray.getResourceId(StyleableAttrIds.DatePickerView_dpv_leftTextColor, 0)
        }

        if (typedArray.hasValue(StyleableAttrIds.DatePickerView_dpv_rightTextColor)) {
            rightTextColor = typedArray.getResourceId(StyleableAttrIds.DatePickerView_dpv_rightTextColor, 0)
        }

        if (typedArray.hasValue(StyleableAttrIds.DatePickerView_dpv_normalTextColor)) {
            normalTextColor = typedArray.getResourceId(StyleableAttrIds.DatePickerView_dpv_normalTextColor, 0)
        }

        if (typedArray.hasValue(StyleableAttrIds.DatePickerView_dpv_selectedTextColor)) {
            selectedTextColor = typedArray.getResourceId(StyleableAttrIds.DatePickerView_dpv_selectedTextColor, 0)
        }

        if (typedArray.hasValue(StyleableAttrIds.DatePickerView_dpv_dividerColor)) {
            dividerColor = typedArray.getResourceId(StyleableAttrIds.DatePickerView_dpv_dividerColor, 0)
        }

        if (typedArray.hasValue(StyleableAttrIds.DatePickerView_dpv_curtainColor)) {
            curtainColor = typedArray.getResourceId(StyleableAttrIds.DatePickerView_dpv_curtainColor, 0)
        }

        typedArray.recycle()

        // The first array was recycled just above before this variable is reused; the primary
        // curtain color lives in a separate styleable set.
        typedArray = SkinTypedArray.obtain(view.context, attrs, StyleableAttrIds.TPDatePickerView, defStyleAttr, defStyleRes)

        // Example: with both dpv_curtainColor and dpv_curtainColorPrimary set, curtainColor is
        // read above and then zeroed here, so applyCurtainColor starts from 0 instead of the
        // stored id.
        if (typedArray.hasValue(StyleableAttrIds.TPDatePickerView_dpv_curtainColorPrimary)) {
            curtainColorPrimary = typedArray.getResourceId(StyleableAttrIds.TPDatePickerView_dpv_curtainColorPrimary, 0)
            // the primary curtain color replaces the plain curtain color
            curtainColor = 0
        }

        typedArray.recycle()

        // Colors reach the view straight away, so callers need not call applySkin after loading.
        applySkin()
    }
}
