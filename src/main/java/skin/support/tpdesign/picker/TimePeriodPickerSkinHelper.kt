/*
 * Carries skin colors onto a TPTimePeriodPickerView in the same way as the date picker helper, but
 * with five colors. loadAttributes reads resource ids from the TimePickerView and
 * TPTimePeriodPickerView styleable sets, recycles each array, and ends by calling applySkin. Each
 * apply step resolves its id, stores it back, and sets the view color only for a nonzero id.
 */
package skin.support.tpdesign.picker

import android.util.AttributeSet
import colors.SkinColorUtils
import com.jaltatia.design.picker.TPTimePeriodPickerView
import ui.attrs.StyleableAttrIds
import ui.ResourceIdResolver
import ui.SkinTypedArray

class TimePeriodPickerSkinHelper(private val view: TPTimePeriodPickerView) : ResourceIdResolver() {

    /**
     * These are resource ids rather than colors; each starts at 0, the value the apply steps treat
     * as unset.
     */
    private var rightTextColor = 0
    private var normalTextColor = 0
    private var selectedTextColor = 0
    private var dividerColor = 0
    private var curtainColorPrimary = 0

    private fun applyCurtainPrimaryColor() {
        // Overwriting the field with the resolved id makes repeated applySkin calls start from the
        // last resolved id.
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
     * No left text color or plain curtain color is handled here, so this helper changes only these
     * five view properties.
     */
    fun applySkin() {
        applyRightTextColor()
        applyNormalTextColor()
        applySelectedTextColor()
        applyDividerColor()
        applyCurtainPrimaryColor()
    }

    fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        var typedArray = SkinTypedArray.obtain(view.context, attrs, StyleableAttrIds.TimePickerView, defStyleAttr, defStyleRes)

        // A missing attribute keeps the field's current value, so ids from an earlier
        // loadAttributes call survive.
        if (typedArray.hasValue(StyleableAttrIds.TimePickerView_tpv_rightTextColor)) {
            rightTextColor = typedArray.getResourceId(StyleableAttrIds.TimePickerView_tpv_rightTextColor, 0)
        }

        if (typedArray.hasValue(StyleableAttrIds.TimePickerView_tpv_normalTextColor)) {
            normalTextColor = typedArray.getResourceId(StyleableAttrIds.TimePickerView_tpv_normalTextColor, 0)
        }

        if (typedArray.hasValue(StyleableAttrIds.TimePickerView_tpv_selectedTextColor)) {
            selectedTextColor = typedArray.getResourceId(StyleableAttrIds.TimePickerView_tpv_selectedTextColor, 0)
        }

        if (typedArray.hasValue(StyleableAttrIds.TimePickerView_tpv_dividerColor)) {
            dividerColor = typedArray.getResourceId(StyleableAttrIds.TimePickerView_tpv_dividerColor, 0)
        }

        typedArray.recycle()

        typedArray = SkinTypedArray.obtain(view.context, attrs, StyleableAttrIds.TPTimePeriodPickerView, defStyleAttr, defStyleRes)

        // Unlike the date picker helper, reading the primary curtain color here clears no other
        // field.
        if (typedArray.hasValue(StyleableAttrIds.TPTimePeriodPickerView_tpwv_curtainColorPrimary)) {
            curtainColorPrimary = typedArray.getResourceId(StyleableAttrIds.TPTimePeriodPickerView_tpwv_curtainColorPrimary, 0)

        }

        typedArray.recycle()

        // Colors are applied at once, so the view shows skin colors as soon as its attributes are
        // loaded.
        applySkin()
    }
}
