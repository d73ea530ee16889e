package skin.support.tpdesign.picker

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import ui.attrs.AttrIds
import ui.attrs.StyleResIds
import com.jaltatia.design.picker.TPDatePickerView
import ui.BackgroundHelper

/**
 * Skinnable implementation of [TPDatePickerView].
 *
 * This class extends the original TPDatePickerView and incorporates skin-aware
 * background and color management via [BackgroundHelper] and
 * [DatePickerSkinHelper]. The constructor loads attributes through those helpers,
 * and the background tint is re-applied when the view's drawable state changes.
 */
class SkinTPDatePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.datePickerViewStyle,
    defStyleRes: Int = StyleResIds.Widget_TPDesign_Picker_Date
) : TPDatePickerView(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Created before init so it exists when attributes are loaded there.
     */
    private val backgroundTintHelper: BackgroundHelper = BackgroundHelper(this)
    /**
     * Handles the picker's own skinnable attributes, apart from the background ones.
     */
    private val pickerStyleHelper: DatePickerSkinHelper = DatePickerSkinHelper(this)

    /**
     * Background attributes load first, then the picker style; the two helpers read separate
     * attributes.
     */
    init {
        // Load background tint attributes from the provided AttributeSet and styles.
        this.backgroundTintHelper.loadAttributes(attrs, defStyleAttr, defStyleRes)

        // Load picker-specific style attributes.
        this.pickerStyleHelper.loadAttributes(attrs, defStyleAttr, defStyleRes)
    }

    /**
     * Overridden to allow the helper to respond to drawable state changes.
     *
     * When the view's drawable state changes, the background tint may need to be
     * re-applied to reflect the new state.
     */
    override fun drawableStateChanged() {
        // Super runs first so the helper tints against the updated drawable state.
        super.drawableStateChanged()
        backgroundTintHelper.applyDrawableState()
    }

    /**
     * Overridden to apply background resource through the helper so skin resources are used.
     *
     * @param resId Drawable resource id to set as background.
     */
    override fun setBackgroundResource(resId: Int) {
        // After super, the helper records the id so the background can be re-resolved when the
        // skin changes.
        super.setBackgroundResource(resId)
        backgroundTintHelper.applyBackgroundResource(resId)
    }

    /**
     * Overridden to apply background tint list through the helper so that tints are applied
     * according to the current skin mapping.
     *
     * @param tint Color state list to apply as the background tint.
     */
    override fun setBackgroundTintList(tint: ColorStateList?) {
        // Passing the list on to the helper keeps its tracked tint matching what was just set.
        super.setBackgroundTintList(tint)
        backgroundTintHelper.applyBackgroundTint(tint)
    }

}
