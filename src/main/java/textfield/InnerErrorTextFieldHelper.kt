/*
 * Keeps the resource ids behind a TPInnerErrorTextField's hint, error and helper text colours and
 * its start, end and password icons with their tints, and applies the loaded values to the view.
 * loadAttributes reads the ids from XML in a fixed precedence order, recycles the array and calls
 * applyAll. Each apply method passes its id through resolve from ResourceIdResolver and stores the
 * result. When that result is nonzero and loads to a non-null value, the method sets it on the
 * view. The public setters replace one id, clear the related tint id where there is one, and
 * reapply only that part.
 */
package textfield

import android.util.AttributeSet
import androidx.annotation.StyleRes
import app.res.StyleIds
import app.res.StyleableIndices
import com.jaltatia.design.text.TPInnerErrorTextField
import resutils.DrawableUtils
import resutils.SkinColorUtils
import ui.ResourceIdResolver
import ui.SkinTypedArray

internal class InnerErrorTextFieldHelper(private val mView: TPInnerErrorTextField) :
    ResourceIdResolver() {

    /**
     * Every id here uses 0 to mean nothing to apply, and the apply methods skip any field that is
     * 0.
     */
    private var hintTextColorResId: Int = 0

    private var errorTextColorResId: Int = 0

    private var helperTextColorResId: Int = 0

    private var startIconResId: Int = 0

    private var startIconTintResId: Int = 0

    private var passwordIconResId: Int = 0

    private var passwordIconTintResId: Int = 0

    private var endIconResId: Int = 0

    private var endIconTintResId: Int = 0

    /**
     * Sets the drawable before the tint, and clears the tint to null before setting the loaded
     * list; a drawable or colour that loads as null leaves the view unchanged.
     */
    private fun applyEndIcon() {
        endIconResId = resolve(endIconResId)
        if (endIconResId != 0)
            DrawableUtils.getDrawable(mView.context, endIconResId)?.run {
                mView.setEndIconDrawable(this)
            }

        endIconTintResId = resolve(endIconTintResId)
        if (endIconTintResId != 0)
            SkinColorUtils.getColorStateList(mView.context, endIconTintResId)?.run {
                mView.setEndIconTintList(null)
                mView.setEndIconTintList(this)
            }
    }

    private fun applyErrorTextColor() {
        errorTextColorResId = resolve(errorTextColorResId)
        if (errorTextColorResId != 0)
            SkinColorUtils.getColorStateList(mView.context, errorTextColorResId)?.run {
                mView.setErrorTextColor(this)
            }
    }

    private fun applyHelperTextColor() {
        helperTextColorResId = resolve(helperTextColorResId)
        if (helperTextColorResId != 0)
            SkinColorUtils.getColorStateList(mView.context, helperTextColorResId)?.run {
                mView.setHelperTextColor(this)
            }
    }

    private fun applyHintTextColor() {
        hintTextColorResId = resolve(hintTextColorResId)
        if (hintTextColorResId != 0)
            SkinColorUtils.getColorStateList(mView.context, hintTextColorResId)?.run {
                mView.setHintTextColor(this)
            }
    }

    private fun applyPasswordIcon() {
        passwordIconResId = resolve(passwordIconResId)
        if (passwordIconResId != 0)
            DrawableUtils.getDrawable(mView.context, passwordIconResId)?.run {
                mView.setPasswordIconDrawable(this)
            }

        passwordIconTintResId = resolve(passwordIconTintResId)
        if (passwordIconTintResId != 0)
            SkinColorUtils.getColorStateList(mView.context, passwordIconTintResId)?.run {
                mView.setPasswordIconTintList(null)
                mView.setPasswordIconTintList(this)
            }
    }

    private fun applyStartIcon() {
        startIconResId = resolve(startIconResId)
        if (startIconResId != 0)
            DrawableUtils.getDrawable(mView.context, startIconResId)?.run {
                mView.setStartIconDrawable(this)
            }

        startIconTintResId = resolve(startIconTintResId)
        if (startIconTintResId != 0)
            SkinColorUtils.getColorStateList(mView.context, startIconTintResId)?.run {
                mView.setStartIconTintList(null)
                mView.setStartIconTintList(this)
            }
    }

    /**
     * Returns the resource id of android:textColor in a text appearance style. It returns 0 when
     * resId is 0, when the style has no text color, or when the color is not a resource reference,
     * which yields getResourceId's default. Each path that calls obtainStyledAttributes recycles
     * the array before it returns.
     */
    private fun resolveTextAppearanceColor(@StyleRes resId: Int): Int {
        if (resId != 0) {
            mView.context.obtainStyledAttributes(
                resId,
                StyleableIndices.TextAppearance
            ).apply {
                if (hasValue(StyleableIndices.TextAppearance_android_textColor)) {
                    val colorResId =
                        getResourceId(StyleableIndices.TextAppearance_android_textColor, 0)
                    recycle()
                    return colorResId
                }
                recycle()
            }
        }
        return 0
    }

    /**
     * Overrides the resolver's hook, and is also the last step of loadAttributes, so every stored
     * id is pushed to the view once after the attributes load.
     */
    override fun applyAll() {
        applyErrorTextColor()
        applyHelperTextColor()
        applyHintTextColor()
        applyStartIcon()
        applyEndIcon()
        applyPasswordIcon()
    }

    /**
     * defStyleRes is fixed to the InnerError text input style, so only defStyleAttr varies between
     * callers.
     */
    fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {

        SkinTypedArray.obtain(
            mView.context,
            attrs,
            StyleableIndices.TPInnerErrorTextField,
            defStyleAttr,
            StyleIds.Widget_TPDesign_TextInputLayout_InnerError
        ).apply {
            // hint text color from android:textColorHint
            if (hasValue(StyleableIndices.TPInnerErrorTextField_android_textColorHint)) {
                // Hint color sources are read from weakest to strongest: textColorHint, then a
                // nonzero color from hintTextAppearance, then hintTextColor. For example,
                // textColorHint @color/a with hintTextColor @color/b leaves b.
                hintTextColorResId =
                    getResourceId(StyleableIndices.TPInnerErrorTextField_android_textColorHint, 0)
            }

            // hint text color from hintTextAppearance
            if (hasValue(StyleableIndices.TPInnerErrorTextField_hintTextAppearance)) {
                val appearanceColor = resolveTextAppearanceColor(
                    getResourceId(
                        StyleableIndices.TPInnerErrorTextField_hintTextAppearance,
                        0
                    )
                )
                // A hint appearance without its own color returns 0, which keeps the id taken from
                // textColorHint.
                if (appearanceColor != 0) hintTextColorResId = appearanceColor
            }

            // hint text color from hintTextColor
            if (hasValue(StyleableIndices.TPInnerErrorTextField_hintTextColor)) {
                hintTextColorResId =
                    getResourceId(StyleableIndices.TPInnerErrorTextField_hintTextColor, 0)
            }

            // error text color from errorTextAppearance
            if (hasValue(StyleableIndices.TPInnerErrorTextField_errorTextAppearance)) {
                val appearanceColor =
                    resolveTextAppearanceColor(
                        getResourceId(
                            StyleableIndices.TPInnerErrorTextField_errorTextAppearance,
                            0
                        )
                    )
                if (appearanceColor != 0) errorTextColorResId = appearanceColor
            }

            // error text color from errorTextColor
            if (hasValue(StyleableIndices.TPInnerErrorTextField_errorTextColor)) {
                // Read after the appearance, so an explicit errorTextColor wins over the color
                // inside errorTextAppearance.
                errorTextColorResId =
                    getResourceId(StyleableIndices.TPInnerErrorTextField_errorTextColor, 0)
            }

            // helper text color from helperTextAppearance
            if (hasValue(StyleableIndices.TPInnerErrorTextField_helperTextTextAppearance)) {
                val appearanceColor = resolveTextAppearanceColor(
                    getResourceId(
                        StyleableIndices.TPInnerErrorTextField_helperTextTextAppearance,
                        0
                    )
                )
                if (appearanceColor != 0) helperTextColorResId = appearanceColor
            }

            // helper text color from helperTextColor
            if (hasValue(StyleableIndices.TPInnerErrorTextField_helperTextTextColor)) {
                helperTextColorResId =
                    getResourceId(StyleableIndices.TPInnerErrorTextField_helperTextTextColor, 0)
            }

            // start icon
            if (hasValue(StyleableIndices.TPInnerErrorTextField_startIconDrawable)) {
                startIconResId =
                    getResourceId(StyleableIndices.TPInnerErrorTextField_startIconDrawable, 0)
            }

            if (hasValue(StyleableIndices.TPInnerErrorTextField_startIconTint)) {
                startIconTintResId =
                    getResourceId(StyleableIndices.TPInnerErrorTextField_startIconTint, 0)
            }

            // password icon
            if (hasValue(StyleableIndices.TPInnerErrorTextField_innerPasswordToggleEnabled)) {
                // Read only when innerPasswordToggleEnabled is present; hasValue tests that the
                // attribute is set, not its value, so even an explicit false lets these ids load.
                if (hasValue(StyleableIndices.TPInnerErrorTextField_passwordToggleDrawable)) {
                    passwordIconResId =
                        getResourceId(StyleableIndices.TPInnerErrorTextField_passwordToggleDrawable, 0)
                }
                if (hasValue(StyleableIndices.TPInnerErrorTextField_passwordToggleTint)) {
                    passwordIconTintResId =
                        getResourceId(StyleableIndices.TPInnerErrorTextField_passwordToggleTint, 0)
                }
            }

            // end icon
            if (hasValue(StyleableIndices.TPInnerErrorTextField_innerClearTextEnabled)) {
                // Gated like the password icon: any value of innerClearTextEnabled, true or false,
                // lets the end icon drawable and tint ids load.
                if (hasValue(StyleableIndices.TPInnerErrorTextField_endIconDrawable)) {
                    endIconResId =
                        getResourceId(StyleableIndices.TPInnerErrorTextField_endIconDrawable, 0)
                }
                if (hasValue(StyleableIndices.TPInnerErrorTextField_endIconTint)) {
                    endIconTintResId =
                        getResourceId(StyleableIndices.TPInnerErrorTextField_endIconTint, 0)
                }
            }
        }.run {
            // The array is recycled before applyAll, which reads only the stored ids and pushes
            // each of them to the view.
            recycle()
            applyAll()
        }
    }

    /**
     * Replacing the icon drops the stored tint id, so applyEndIcon sets only the new drawable and
     * leaves whatever tint the view already holds.
     */
    fun setEndIconResId(drawableResId: Int) {
        endIconResId = drawableResId
        endIconTintResId = 0
        applyEndIcon()
    }

    /**
     * An appearance with no text color is ignored, which leaves the previous error color id and
     * the view unchanged.
     */
    fun setErrorAppearance(errorAppearance: Int) {
        val color = resolveTextAppearanceColor(errorAppearance)
        if (color != 0) {
            errorTextColorResId = color
            applyErrorTextColor()
        }
    }

    fun setHelperAppearance(helperAppearance: Int) {
        val color = resolveTextAppearanceColor(helperAppearance)
        if (color != 0) {
            helperTextColorResId = color
            applyHelperTextColor()
        }
    }

    /**
     * The id is stored even when it is 0, which stops later applyAll calls from setting a hint
     * color, but only a nonzero id is applied right away.
     */
    fun setHintTextColorResId(hintTextColor: Int) {
        hintTextColorResId = hintTextColor
        if (hintTextColor != 0) {
            applyHintTextColor()
        }
    }

    /**
     * As in setEndIconResId, the tint id is reset, so only the new password drawable is applied.
     */
    fun setPasswordIconResId(drawableResId: Int) {
        passwordIconResId = drawableResId
        passwordIconTintResId = 0
        applyPasswordIcon()
    }

    fun setStartIconResId(drawableResId: Int) {
        startIconResId = drawableResId
        startIconTintResId = 0
        applyStartIcon()
    }
}
