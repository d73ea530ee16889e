/*
 * Subclasses the text field so that its resources are passed to BackgroundHelper and
 * TextFieldHelper, and so that error color and loading icon come from resource ids. In init, both
 * helpers read the attributes; the exposedDropdownMenu flag is read next, because it picks the
 * default style resource for the main lookup. That lookup yields the error color and loading icon
 * ids, which applyErrorTextColor and applyLoadingIcon resolve and apply. Overridden setters call
 * the superclass and then forward the same id to a helper.
 */
package skin.support.tpdesign.text

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.StyleRes
import com.jaltatia.design.text.TPTextField
import kotlin.jvm.JvmOverloads
import res.DrawableUtils
import res.SkinColorUtils
import textfield.TextFieldHelper
import ui.BackgroundHelper
import ui.ResourceIdResolver
import ui.SkinTypedArray
import ui.attrs.AttrIds
import attrs.DrawableResIds
import ui.attrs.StyleResIds
import ui.attrs.StyleableAttrIds

/**
 * The overloads default defStyleAttr to textInputStyle. That value is shared by both helpers and
 * the main attribute lookup.
 */
@Suppress("unused")
class SkinTPTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.textInputStyle
) : TPTextField(context, attrs, defStyleAttr) {

    /**
     * Kotlin initializes these after the superclass constructor returns. Overrides called during
     * it see null, which the safe calls tolerate.
     */
    private var backgroundHelper: BackgroundHelper? = BackgroundHelper(this)
    private var indicatorHelper: TextFieldHelper? = TextFieldHelper(this)
    private var errorTextColorResId: Int = 0
    /**
     * Falls back to the common loading drawable when the loadingIcon attribute is absent.
     */
    private var loadingIconResId: Int = 0

    init {
        backgroundHelper?.loadAttributes(attrs, defStyleAttr)
        indicatorHelper?.loadAttributes(attrs, defStyleAttr)
        val a = SkinTypedArray.obtainStyled(getContext(), attrs, StyleableAttrIds.SkinTPTextField)
        // The flag is read first because it decides which style resource the main lookup falls
        // back to.
        val exposedDropdownMenu = a.getBoolean(StyleableAttrIds.SkinTPTextField_exposedDropdownMenu, false)
        a.recycle()
        val styleResId = if (exposedDropdownMenu) StyleResIds.Widget_TPDesign_TextInputLayout_ExposedDropdownMenu else StyleResIds.Widget_TPDesign_TextInputLayout
        // defStyleRes applies only when the theme has no style under defStyleAttr. For example,
        // exposedDropdownMenu="true" with no such theme style takes errorTextColor and loadingIcon
        // from the ExposedDropdownMenu style.
        val ta = getContext().obtainStyledAttributes(
            attrs, StyleableAttrIds.SkinTPTextField,
            defStyleAttr, styleResId
        )
        if (ta.hasValue(StyleableAttrIds.SkinTPTextField_errorTextColor)) {
            errorTextColorResId = ta.getResourceId(StyleableAttrIds.SkinTPTextField_errorTextColor, 0)
        }
        loadingIconResId = ta.getResourceId(
            StyleableAttrIds.SkinTPTextField_loadingIcon,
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
     * Goes to super.setLoadingIcon, because the override below would reset loadingIconResId and
     * recurse into this method.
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
     * Every setter override lets the superclass apply the value before the helper is given the
     * same id.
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
     * Zeroing the id means the following applyLoadingIcon does not reload the construction-time
     * icon over this Drawable, unless ResourceIdResolver maps 0 to a nonzero id.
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
