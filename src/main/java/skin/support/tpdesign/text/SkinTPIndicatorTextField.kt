/*
 * Subclasses the indicator text field so that its background and indicator resources are passed to
 * helpers, and so that error color and loading icon come from resource ids. The constructor reads
 * the exposedDropdownMenu flag first, because that flag picks the default style resource for a
 * second attribute lookup. The second lookup yields the error color id and the loading icon id,
 * which the two apply methods resolve and set. Overridden setters call the superclass, then
 * forward the same id to TextFieldHelper or BackgroundHelper.
 */
package skin.support.tpdesign.text

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.StyleRes
import com.jaltatia.design.text.TPIndicatorTextField
import res.DrawableUtils
import res.SkinColorUtils
import textfield.TextFieldHelper
import ui.BackgroundHelper
import ui.ResourceIdResolver
import ui.SkinTypedArray
import attrs.DrawableResIds
import ui.attrs.StyleResIds
import ui.attrs.StyleableAttrIds

/**
 * Only a three-argument constructor is declared, so callers supply defStyleAttr themselves. That
 * value feeds both helpers and the second attribute lookup.
 */
@Suppress("unused")
class SkinTPIndicatorTextField : TPIndicatorTextField {

    /**
     * Kotlin assigns these after the superclass constructor returns, so overrides triggered during
     * super construction see null; the safe calls cover that window.
     */
    private var backgroundHelper: BackgroundHelper? = BackgroundHelper(this)
    private var indicatorHelper: TextFieldHelper? = TextFieldHelper(this)
    private var errorTextColorResId: Int = 0
    /**
     * Defaults to the common loading drawable when the attribute is absent, so a fresh view
     * normally gets an icon.
     */
    private var loadingIconResId: Int = 0

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        backgroundHelper?.loadAttributes(attrs, defStyleAttr)
        indicatorHelper?.loadAttributes(attrs, defStyleAttr)
        val a =
            SkinTypedArray.obtainStyled(getContext(), attrs, StyleableAttrIds.SkinTPIndicatorTextField)

        // The flag has to be read before the main lookup, since it chooses that lookup's
        // defStyleRes.
        val exposedDropdownMenu =
            a.getBoolean(StyleableAttrIds.SkinTPIndicatorTextField_exposedDropdownMenu, false)
        a.recycle()
        val styleResId =
            if (exposedDropdownMenu) StyleResIds.Widget_TPDesign_TextInputLayout_ExposedDropdownMenu else StyleResIds.Widget_TPDesign_TextInputLayout
        // Per Context.obtainStyledAttributes, defStyleRes applies only when the theme has no style
        // under defStyleAttr. Example: exposedDropdownMenu="true" and no such theme style means
        // errorTextColor and loadingIcon come from the ExposedDropdownMenu style.
        val ta = getContext().obtainStyledAttributes(
            attrs, StyleableAttrIds.SkinTPIndicatorTextField, defStyleAttr,
            styleResId
        )
        if (ta.hasValue(StyleableAttrIds.SkinTPIndicatorTextField_errorTextColor)) {
            errorTextColorResId =
                ta.getResourceId(StyleableAttrIds.SkinTPIndicatorTextField_errorTextColor, 0)
        }
        loadingIconResId = ta.getResourceId(
            StyleableAttrIds.SkinTPIndicatorTextField_loadingIcon,
            DrawableResIds.tpds_ic_loading_common
        )
        ta.recycle()
        applyErrorTextColor()
        applyLoadingIcon()
    }

    private fun applyErrorTextColor() {
        errorTextColorResId = ResourceIdResolver.resolve(errorTextColorResId)
        if (errorTextColorResId != 0) {
            setErrorViewTextColor(SkinColorUtils.getColor(context, errorTextColorResId))
        }
    }

    /**
     * Calls super.setLoadingIcon directly. The override here would zero loadingIconResId and call
     * back into this method.
     */
    private fun applyLoadingIcon() {
        loadingIconResId = ResourceIdResolver.resolve(loadingIconResId)
        if (loadingIconResId != 0) {
            super.setLoadingIcon(DrawableUtils.getDrawable(context, loadingIconResId))
        }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        backgroundHelper?.applyBackground()
    }

    /**
     * Each setter forwards the same id to a helper only after the superclass call has returned.
     */
    override fun setBackgroundResource(resId: Int) {
        super.setBackgroundResource(resId)
        backgroundHelper?.setBackgroundResId(resId)
    }

    override fun setBackgroundTintList(tint: ColorStateList?) {
        super.setBackgroundTintList(tint)
        backgroundHelper?.setBackgroundTint(tint)
    }

    override fun setBoxBackgroundColorResource(boxBackgroundColorId: Int) {
        super.setBoxBackgroundColorResource(boxBackgroundColorId)
        indicatorHelper?.setBoxBackgroundColorResId(boxBackgroundColorId)
    }

    override fun setCounterOverflowTextAppearance(counterOverflowTextAppearance: Int) {
        super.setCounterOverflowTextAppearance(counterOverflowTextAppearance)
        indicatorHelper?.setCounterOverflowTextAppearance(counterOverflowTextAppearance)
    }

    override fun setCounterTextAppearance(counterTextAppearance: Int) {
        super.setCounterTextAppearance(counterTextAppearance)
        indicatorHelper?.setCounterTextAppearance(counterTextAppearance)
    }

    override fun setEndIconDrawable(resId: Int) {
        super.setEndIconDrawable(resId)
        indicatorHelper?.setEndIconResId(resId)
    }

    override fun setErrorIconDrawable(resId: Int) {
        super.setErrorIconDrawable(resId)
        indicatorHelper?.setErrorIconResId(resId)
    }

    override fun setErrorTextAppearance(@StyleRes resId: Int) {
        super.setErrorTextAppearance(resId)
        indicatorHelper?.setErrorTextAppearance(resId)
    }

    override fun setHelperTextTextAppearance(helperTextTextAppearance: Int) {
        super.setHelperTextTextAppearance(helperTextTextAppearance)
        indicatorHelper?.setHelperTextAppearance(helperTextTextAppearance)
    }

    override fun setHintTextAppearance(resId: Int) {
        super.setHintTextAppearance(resId)
        indicatorHelper?.setHintTextAppearance(resId)
    }

    /**
     * Clearing the id means applyLoadingIcon, run right after, has no construction-time icon id to
     * reload over the Drawable given here. It reloads only if ResourceIdResolver turns 0 into a
     * nonzero id.
     */
    override fun setLoadingIcon(icon: Drawable?) {
        super.setLoadingIcon(icon)
        loadingIconResId = 0
        applyLoadingIcon()
    }

    override fun setPlaceholderTextAppearance(placeholderTextAppearance: Int) {
        super.setPlaceholderTextAppearance(placeholderTextAppearance)
        indicatorHelper?.setPlaceholderTextAppearance(placeholderTextAppearance)
    }

    override fun setPrefixTextAppearance(prefixTextAppearance: Int) {
        super.setPrefixTextAppearance(prefixTextAppearance)
        indicatorHelper?.setPrefixTextAppearance(prefixTextAppearance)
    }

    override fun setStartIconDrawable(resId: Int) {
        super.setStartIconDrawable(resId)
        indicatorHelper?.setStartIconResId(resId)
    }

    override fun setSuffixTextAppearance(suffixTextAppearance: Int) {
        super.setSuffixTextAppearance(suffixTextAppearance)
        indicatorHelper?.setSuffixTextAppearance(suffixTextAppearance)
    }
}
