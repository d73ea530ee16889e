package skin.support.tpdesign.picker

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import ui.attrs.AttrIds
import ui.attrs.StyleResIds
import com.jaltatia.design.picker.TPTimePeriodPickerView
import ui.BackgroundHelper

/**
 * Skinnable implementation of [TPTimePeriodPickerView].
 *
 * This class adds skin support (background and resource tint resolution) to the base
 * [TPTimePeriodPickerView].
 *
 * Responsibilities:
 * - Manage background and background tint resolution via [BackgroundHelper].
 * - Defer picker-specific style attribute loading to [TimePeriodPickerSkinHelper].
 * - Re-apply tints/backgrounds when drawable state changes.
 */
class SkinTPTimePeriodPickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.timePeriodViewStyle,
    defStyleRes: Int = StyleResIds.Widget_TPDesign_Picker_Time_Period
) : TPTimePeriodPickerView(context, attrs, defStyleAttr, defStyleRes) {

    // Helper that manages background and backgroundTint skin mapping.
    private val backgroundTintHelper: BackgroundHelper = BackgroundHelper(this)
    // Skin helper for picker-specific attributes.
    private val pickerStyleHelper: TimePeriodPickerSkinHelper = TimePeriodPickerSkinHelper(this)

    /**
     * Background attributes load first, then the picker-specific ones; each helper reads its own
     * set.
     */
    init {
        // Initialize background tint handling.
        backgroundTintHelper.loadAttributes(attrs, defStyleAttr, defStyleRes)

        // Initialize picker style-specific attributes.
        pickerStyleHelper.loadAttributes(attrs, defStyleAttr, defStyleRes)
    }

    /**
     * Called when the View's drawable state (pressed/focused/selected) changes.
     *
     * Some Backgrounds and tints depend on state; reassert tint here to ensure correct state-based coloring.
     */
    override fun drawableStateChanged() {
        // Super first, so the tint is reasserted against the updated state.
        super.drawableStateChanged()
        backgroundTintHelper.applyDrawableState()
    }

    /**
     * Override to set background via resource id and delegate skin-aware handling to [BackgroundHelper].
     *
     * @param resId Drawable or color resource id.
     */
    override fun setBackgroundResource(resId: Int) {
        // The helper records the id after super so it can be re-resolved when the skin changes.
        super.setBackgroundResource(resId)
        backgroundTintHelper.applyBackgroundResource(resId)
    }

    /**
     * Override to set background tint color-state-list and also ensure skin-aware mapping applies.
     *
     * @param tint The tint color state list to apply.
     */
    override fun setBackgroundTintList(tint: ColorStateList?) {
        // Forwarded so the helper's tracked tint matches the list just set.
        super.setBackgroundTintList(tint)
        backgroundTintHelper.applyBackgroundTint(tint)
    }

}
