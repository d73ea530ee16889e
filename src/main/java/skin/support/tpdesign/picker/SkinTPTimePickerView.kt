package skin.support.tpdesign.picker

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import ui.attrs.AttrIds
import ui.attrs.StyleResIds
import com.jaltatia.design.picker.TPTimePickerView
import ui.BackgroundHelper

/**
 * Skinnable implementation of [TPTimePickerView].
 *
 * This class extends the standard time picker view to integrate the app's skin system.
 * It delegates background/tint resolution and picker-specific attribute loading to
 * [BackgroundHelper] and [TimePickerSkin] respectively.
 */
class SkinTPTimePickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.timePickerViewStyle,
    defStyleRes: Int = StyleResIds.Widget_TPDesign_Picker_Time
) : TPTimePickerView(context, attrs, defStyleAttr, defStyleRes) {

    // Helper that manages background and background-tint resource resolution.
    private val backgroundTintHelper: BackgroundHelper = BackgroundHelper(this)
    // Helper responsible for the picker-specific skinnable attributes.
    private val pickerStyleHelper: TimePickerSkin = TimePickerSkin(this)

    /**
     * Both helpers load from the same attrs and defaults; background first, then picker style.
     */
    init {
        // Parse and store background/tint related attributes.
        backgroundTintHelper.loadAttributes(attrs, defStyleAttr, defStyleRes)
        // Delegate picker-specific skinnable attribute loading.
        pickerStyleHelper.loadAttributes(attrs, defStyleAttr, defStyleRes)
    }

    /**
     * Called when drawable state changes (e.g., pressed, focused). This forwards to the base
     * class and re-applies background tint state to ensure correct color-state mapping.
     */
    override fun drawableStateChanged() {
        // Super first, so the helper reads the new drawable state.
        super.drawableStateChanged()
        backgroundTintHelper.applyDrawableState()
    }

    /**
     * Override to apply background resource through the skin helper.
     *
     * @param resId Drawable/Color resource id for the background.
     */
    override fun setBackgroundResource(resId: Int) {
        // The id is recorded after super so it can be re-resolved when the skin changes.
        super.setBackgroundResource(resId)
        backgroundTintHelper.applyBackgroundResource(resId)
    }

    /**
     * Override to apply background tint color-state-list through the skin helper.
     *
     * @param tint ColorStateList to apply as the background tint.
     */
    override fun setBackgroundTintList(tint: ColorStateList?) {
        // The helper keeps the given tint in step with what the view now holds.
        super.setBackgroundTintList(tint)
        backgroundTintHelper.applyBackgroundTint(tint)
    }

}
