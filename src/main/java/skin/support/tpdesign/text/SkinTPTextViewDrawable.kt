/*
 * Extends the drawable text view so its background, text and compound drawables follow the skin,
 * through two helpers created for this view. Construction loads both helpers' attributes, then
 * reads the step-number attributes once to choose a tint. Later background, compound-drawable,
 * text and text-appearance calls go to the base class first and are then reported to the matching
 * helper. Each drawable-state change asks both helpers to apply the skin.
 */
package skin.support.tpdesign.text

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.ViewCompat
import com.jaltatia.design.text.TPTextViewDrawable
import ki.SkinColorUtils
import ui.attrs.ColorResIds
import ui.attrs.StyleableAttrIds
import ui.BackgroundHelper
import ui.SkinTextHelper
import ui.SkinTypedArray

/**
 * Skin-aware version of [TPTextViewDrawable].
 */
class SkinTPTextViewDrawable @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle, defStyleRes: Int = 0
) : TPTextViewDrawable(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Nullable with safe calls, so an override that the superclass constructor invokes before this
     * initializer runs finds null and skips the helper.
     */
    private val textHelper: SkinTextHelper? = SkinTextHelper(this)

    private val backgroundHelper: BackgroundHelper? = BackgroundHelper(this)

    /**
     * Zero means no step-number tint was chosen.
     */
    private var stepNumberBackgroundTintResId = 0

    init {
        backgroundHelper?.loadAttributes(attrs, defStyleAttr, defStyleRes)
        textHelper?.loadAttributes(attrs, defStyleAttr)

        val typedArray = SkinTypedArray.obtain(
            context,
            attrs,
            StyleableAttrIds.SkinTPTextViewDrawable,
            defStyleAttr,
            0
        )
        // Records this styleable's attribute data on the view for layout inspection, reading the
        // same typed array before it is recycled.
        ViewCompat.saveAttributeDataForStyleable(
            this,
            context,
            StyleableAttrIds.SkinTPTextViewDrawable,
            attrs,
            typedArray.getWrappedTypedArray(),
            defStyleAttr,
            0
        )

        // The tint is read only when the enable flag is present and true. Example: enable true
        // with no tint attribute yields tpds_text_color_secondary_alpha_20, while enable false or
        // absent leaves the id at 0.
        if (typedArray.hasValue(StyleableAttrIds.SkinTPTextViewDrawable_stepNumberBackgroundEnable) &&
            typedArray.getBoolean(
                StyleableAttrIds.SkinTPTextViewDrawable_stepNumberBackgroundEnable,
                false
            )
        ) {
            stepNumberBackgroundTintResId = typedArray.getResourceId(
                StyleableAttrIds.SkinTPTextViewDrawable_stepNumberBackgroundTint,
                ColorResIds.tpds_text_color_secondary_alpha_20
            )
        }
        // With id 0 no tint is passed, and the base class keeps whatever step-number tint it set
        // up itself.
        if (stepNumberBackgroundTintResId != 0) {
            setStepNumberBackgroundTint(
                SkinColorUtils.getTintList(
                    context,
                    stepNumberBackgroundTintResId
                )
            )
        }

        // Recycled last, after both the tint lookup and the saved attribute data have read from
        // it.
        typedArray.recycle()
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()

        backgroundHelper?.applySkin()
        textHelper?.applySkin()
    }

    override fun setBackgroundResource(@DrawableRes resId: Int) {
        super.setBackgroundResource(resId)

        backgroundHelper?.setBackgroundResId(resId)
    }

    override fun setBackgroundTintList(tint: ColorStateList?) {
        super.setBackgroundTintList(tint)

        backgroundHelper?.setBackgroundTint(tint)
    }

    override fun setCompoundDrawablesRelativeWithIntrinsicBounds(
        @DrawableRes start: Int,
        @DrawableRes top: Int,
        @DrawableRes end: Int,
        @DrawableRes bottom: Int
    ) {
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)

        // The helper receives the same four ids, 0 included, after the base class has already set
        // the drawables.
        textHelper?.setCompoundDrawablesRelativeWithIntrinsicBoundsResIds(start, top, end, bottom)
    }

    override fun setCompoundDrawablesWithIntrinsicBounds(
        @DrawableRes left: Int,
        @DrawableRes top: Int,
        @DrawableRes right: Int,
        @DrawableRes bottom: Int
    ) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)

        textHelper?.setCompoundDrawablesWithIntrinsicBoundsResIds(left, top, right, bottom)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // The helper is told after the base class stores the new text.
        super.setText(text, type)

        textHelper?.onTextChanged()
    }

    /**
     * This calls the base implementation and tells the helper directly, so the helper also sees
     * text appearance changes made through this entry point.
     */
    override fun setTextAppearance(resId: Int) {
        super.setTextAppearance(resId)

        textHelper?.applyTextAppearance(context, resId)
    }

    /**
     * This older overload, which takes a Context, reports to the helper the same way as the one
     * above.
     */
    override fun setTextAppearance(context: Context, resId: Int) {
        super.setTextAppearance(context, resId)

        textHelper?.applyTextAppearance(context, resId)
    }

}
