/*
 * Subclasses the indicator inner-error text field so that its themable resource ids are passed to
 * two helpers. Construction first lets BackgroundHelper and InnerErrorTextFieldHelper read the
 * attribute set. It then reads its own resource ids from the SkinTPInnerErrorTextField styleable
 * and applies the error text color right away. Every overridden setter lets the superclass apply
 * the value first, then passes the same id to the matching helper.
 */
package skin.support.tpdesign.text

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.annotation.StyleRes
import com.jaltatia.design.text.TPIndicatorInnerErrorTextField
import kotlin.jvm.JvmOverloads
import res.SkinColorUtils
import textfield.InnerErrorTextFieldHelper
import ui.BackgroundHelper
import ui.ResourceIdResolver
import ui.SkinTypedArray
import ui.attrs.AttrIds
import ui.attrs.StyleResIds
import ui.attrs.StyleableAttrIds

@Suppress("unused")
class SkinTPIndicatorInnerErrorTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.textInputStyle
) : TPIndicatorInnerErrorTextField(context, attrs, defStyleAttr) {

    /**
     * The helpers are nullable because Kotlin runs property initializers after the superclass
     * constructor. An override such as drawableStateChanged that fires during super construction
     * still sees null, and the safe call skips the helper.
     */
    private var backgroundHelper: BackgroundHelper? = BackgroundHelper(this)
    private var indicatorHelper: InnerErrorTextFieldHelper? = InnerErrorTextFieldHelper(this)
    /**
     * Each id keeps 0 when its attribute is missing, since it is only assigned inside a hasValue
     * check.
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
                getContext(), attrs,
                StyleableAttrIds.SkinTPInnerErrorTextField, defStyleAttr,
                StyleResIds.Widget_TPDesign_TextInputLayout_InnerError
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
        // The array is released before applying, which is why the color id was first copied into a
        // field.
        a.recycle()
        applyErrorTextColor()
    }

    /**
     * Resolves the stored id through ResourceIdResolver, keeps the result in the field, and colors
     * the error view through SkinColorUtils. A resolved 0 skips the call and leaves the
     * superclass's error color in place.
     */
    private fun applyErrorTextColor() {
        errorTextColorResId = ResourceIdResolver.resolve(errorTextColorResId)
        if (errorTextColorResId != 0) {
            setErrorViewTextColor(SkinColorUtils.getColor(context, errorTextColorResId))
        }
    }

    /**
     * The helper runs after the superclass has updated the drawable state, so its background step
     * comes last for each new state.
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
     * In this and the setters below, the helper receives the id only after the superclass call has
     * returned.
     */
    override fun setEndIconDrawable(drawableResId: Int) {
        super.setEndIconDrawable(drawableResId)
        indicatorHelper?.setEndIconResId(drawableResId)
    }

    override fun setErrorTextAppearance(@StyleRes errorTextAppearance: Int) {
        super.setErrorTextAppearance(errorTextAppearance)
        indicatorHelper?.setErrorAppearance(errorTextAppearance)
    }

    override fun setHelperTextAppearance(helperTextTextAppearance: Int) {
        super.setHelperTextAppearance(helperTextTextAppearance)
        indicatorHelper?.setHelperAppearance(helperTextTextAppearance)
    }

    /**
     * The int is handed to the helper unchanged, as a color resource id.
     */
    override fun setHintTextColor(colorStateListState: Int) {
        super.setHintTextColor(colorStateListState)
        indicatorHelper?.setHintTextColorResId(colorStateListState)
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
