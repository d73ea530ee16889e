/*
 * Subclasses the inner-error text field to pass its themable resources to BackgroundHelper and
 * InnerErrorTextFieldHelper. During init, both helpers read the attributes, then this class reads
 * its own resource ids from the SkinTPInnerErrorTextField styleable and sets the error text color.
 * Afterwards, each overridden setter lets the superclass act first and then gives the helper the
 * same value.
 */
package skin.support.tpdesign.text

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.annotation.StyleRes
import com.jaltatia.design.text.TPInnerErrorTextField
import kotlin.jvm.JvmOverloads
import res.SkinColorUtils
import textfield.InnerErrorTextFieldHelper
import ui.BackgroundHelper
import ui.ResourceIdResolver
import ui.SkinTypedArray
import ui.attrs.AttrIds
import ui.attrs.StyleResIds
import ui.attrs.StyleableAttrIds

/**
 * The generated overloads default attrs to null and defStyleAttr to textInputStyle, the theme
 * attribute that styles the view.
 */
@Suppress("unused")
class SkinTPInnerErrorTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.textInputStyle
) : TPInnerErrorTextField(context, attrs, defStyleAttr) {

    /**
     * Kotlin sets these only after TPInnerErrorTextField's constructor finishes. Overrides reached
     * during that constructor find null here, and the safe calls skip the helper.
     */
    private var backgroundHelper: BackgroundHelper? = BackgroundHelper(this)
    private var indicatorHelper: InnerErrorTextFieldHelper? = InnerErrorTextFieldHelper(this)
    /**
     * Each of these ids is assigned only when hasValue reports the attribute, and otherwise stays
     * 0.
     */
    private var errorTextColorResId: Int = 0
    private var startIconTintResId: Int = 0
    private var passwordToggleTintResId: Int = 0
    private var endIconTintResId: Int = 0

    init {
        backgroundHelper?.loadAttributes(attrs, defStyleAttr)
        indicatorHelper?.loadAttributes(attrs, defStyleAttr)
        val a =
            SkinTypedArray.obtainStyled(
                getContext(), attrs, StyleableAttrIds.SkinTPInnerErrorTextField,
                defStyleAttr, StyleResIds.Widget_TPDesign_TextInputLayout_InnerError
            )
        if (a.hasValue(StyleableAttrIds.SkinTPInnerErrorTextField_errorTextColor)) {
            errorTextColorResId =
                a.getResourceId(StyleableAttrIds.SkinTPInnerErrorTextField_errorTextColor, 0)
        }
        if (a.hasValue(StyleableAttrIds.SkinTPInnerErrorTextField_startIconTint)) {
            startIconTintResId =
                a.getResourceId(StyleableAttrIds.SkinTPInnerErrorTextField_startIconTint, 0)
        }
        if (a.hasValue(StyleableAttrIds.SkinTPInnerErrorTextField_passwordToggleTint)) {
            passwordToggleTintResId =
                a.getResourceId(StyleableAttrIds.SkinTPInnerErrorTextField_passwordToggleTint, 0)
        }
        if (a.hasValue(StyleableAttrIds.SkinTPInnerErrorTextField_endIconTint)) {
            endIconTintResId =
                a.getResourceId(StyleableAttrIds.SkinTPInnerErrorTextField_endIconTint, 0)
        }
        // The error color id is already stored in a field, so the array can be recycled before
        // applyErrorTextColor runs.
        a.recycle()
        applyErrorTextColor()
    }

    /**
     * The resolved id replaces the stored one. Only a nonzero result leads to a SkinColorUtils
     * color for the error view; 0 leaves the current color.
     */
    private fun applyErrorTextColor() {
        errorTextColorResId = ResourceIdResolver.resolve(errorTextColorResId)
        if (errorTextColorResId != 0) {
            setErrorViewTextColor(SkinColorUtils.getColor(context, errorTextColorResId))
        }
    }

    /**
     * The background helper acts after the superclass has updated the drawable state, so it comes
     * last for each state.
     */
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        backgroundHelper?.applyBackground()
    }

    override fun setBackgroundResource(resId: Int) {
        super.setBackgroundResource(resId)
        backgroundHelper?.setBackgroundResId(resId)
    }

    override fun setBackgroundTintList(tint: ColorStateList?) {
        super.setBackgroundTintList(tint)
        backgroundHelper?.setBackgroundTint(tint)
    }

    /**
     * Here and below, the superclass applies the value before the helper is given the same id.
     */
    override fun setEndIconDrawable(drawableResId: Int) {
        super.setEndIconDrawable(drawableResId)
        indicatorHelper?.setEndIconResId(drawableResId)
    }

    override fun setErrorTextAppearance(@StyleRes errorTextAppearance: Int) {
        super.setErrorTextAppearance(errorTextAppearance)
        indicatorHelper?.setErrorAppearance(errorTextAppearance)
    }

    override fun setHelperTextAppearance(helperTextAppearance: Int) {
        super.setHelperTextAppearance(helperTextAppearance)
        indicatorHelper?.setHelperAppearance(helperTextAppearance)
    }

    /**
     * The same int the superclass received goes to the helper, which stores it as a hint color
     * resource id.
     */
    override fun setHintTextColor(color: Int) {
        super.setHintTextColor(color)
        indicatorHelper?.setHintTextColorResId(color)
    }

    override fun setPasswordIconDrawable(drawableResId: Int) {
        super.setPasswordIconDrawable(drawableResId)
        indicatorHelper?.setPasswordIconResId(drawableResId)
    }

    override fun setStartIconDrawable(drawableResId: Int) {
        super.setStartIconDrawable(drawableResId)
        indicatorHelper?.setStartIconResId(drawableResId)
    }
}
