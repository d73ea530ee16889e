/*
 * Lets the indeterminate progress button take its default text, progress text and text color as
 * resource ids, which it keeps and looks up through SkinColorUtils. Each id has a private apply
 * method that resolves it and calls the base-class setter directly. Resource-id setters store the
 * id and apply it, while literal setters set the id to 0. Background ids go to BackgroundHelper,
 * and ripple and stroke ids go to RippleAndStrokeHelper. The constructor loads both helpers, reads
 * the three ids from XML, and then applies the default text and the text color.
 */
package skin.support.tpdesign.button

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.annotation.ColorRes
import com.jaltatia.design.button.TPIndeterminateProgressButton
import ki.SkinColorUtils
import kotlin.jvm.JvmOverloads
import ui.attrs.StyleableAttrIds
import oi.RippleAndStrokeHelper
import ui.BackgroundHelper
import ui.ResourceIdResolver
import ui.SkinTypedArray

class SkinTPIndeterminateProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = TPIndeterminateProgressButton.DEF_STYLE_RES
) : TPIndeterminateProgressButton(context, attrs, defStyleAttr, defStyleRes) {

    private val backgroundHelper: BackgroundHelper = BackgroundHelper(this)

    private val rippleAndStrokeHelper = RippleAndStrokeHelper(this)

    private var defaultTextResId = 0

    private var progressTextResId = 0

    /**
     * The text color resource is read as a ColorStateList rather than a single color.
     */
    private var textColorResId = 0

    /**
     * This uses super.setButtonTextColor because the override sets textColorResId to 0.
     */
    private fun applyTextColor() {
        textColorResId = ResourceIdResolver.resolve(textColorResId)
        if (textColorResId != 0) {
            super.setButtonTextColor(
                SkinColorUtils.getColorStateList(context, textColorResId)
            )
        }
    }

    /**
     * The looked-up text goes to the base CharSequence setter, not to this class's override, which
     * would clear defaultTextResId.
     */
    private fun applyDefaultText() {
        defaultTextResId = ResourceIdResolver.resolve(defaultTextResId)
        if (defaultTextResId != 0) {
            super.setDefaultText(SkinColorUtils.getText(context, defaultTextResId))
        }
    }

    private fun applyProgressText() {
        progressTextResId = ResourceIdResolver.resolve(progressTextResId)
        if (progressTextResId != 0) {
            super.setProgressText(SkinColorUtils.getText(context, progressTextResId))
        }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        backgroundHelper.applySkin()
    }

    override fun setBackgroundResource(backgroundResourceId: Int) {
        super.setBackgroundResource(backgroundResourceId)
        backgroundHelper.setBackgroundResId(backgroundResourceId)
    }

    override fun setBackgroundTintList(tint: ColorStateList?) {
        super.setBackgroundTintList(tint)
        backgroundHelper.setBackgroundTint(tint)
    }

    override fun setButtonTextColor(color: ColorStateList) {
        super.setButtonTextColor(color)
        textColorResId = 0
    }

    // A text resource id (without literal text) is remembered so it can be re-skinned;
    // literal text clears the remembered id for the current state
    override fun updateButtonText(
        text: CharSequence?,
        resId: Int
    ) {
        // The value of inProgress at the time of the call decides which id is changed. For
        // example, with text null and resId R while in progress, progressTextResId becomes R and
        // applyProgressText pushes its text; the same call outside progress sets defaultTextResId
        // instead. Non-null text, or a resId of 0, sets only the current state's id to 0.
        super.updateButtonText(text, resId)
        if (text == null && resId != 0) {
            if (inProgress) {
                progressTextResId = resId
                applyProgressText()
            } else {
                defaultTextResId = resId
                applyDefaultText()
            }
        } else {
            if (inProgress) {
                progressTextResId = 0
            } else {
                defaultTextResId = 0
            }
        }
    }

    override fun setDefaultText(text: CharSequence?) {
        super.setDefaultText(text)
        defaultTextResId = 0
    }

    /**
     * The base setter runs first, then the stored id is applied through SkinColorUtils, so the
     * looked-up text is the one that stays.
     */
    override fun setDefaultText(resId: Int) {
        super.setDefaultText(resId)
        defaultTextResId = resId
        applyDefaultText()
    }

    override fun setProgressText(text: CharSequence?) {
        super.setProgressText(text)
        progressTextResId = 0
    }

    override fun setProgressText(resId: Int) {
        super.setProgressText(resId)
        progressTextResId = resId
        applyProgressText()
    }

    /**
     * The ripple color id is recorded with the helper after the base class has applied it.
     */
    override fun setRippleColorResource(
        @ColorRes rippleColorResourceId: Int
    ) {
        super.setRippleColorResource(rippleColorResourceId)
        rippleAndStrokeHelper.setRippleColorResId(rippleColorResourceId)
    }

    override fun setStrokeColorResource(
        @ColorRes strokeColorResourceId: Int
    ) {
        super.setStrokeColorResource(strokeColorResourceId)
        rippleAndStrokeHelper.setStrokeColorResId(strokeColorResourceId)
    }

    init {
        // Both helpers read their attributes using the caller's defStyleRes exactly as given.
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr, defStyleRes)
        rippleAndStrokeHelper.loadFromAttributes(attrs, defStyleAttr, defStyleRes)
        val attributeArray = SkinTypedArray.obtain(
            context,
            attrs,
            StyleableAttrIds.SkinTPIndeterminateProgressButton,
            defStyleAttr,
            defStyleRes.let {
                // For this class's own attributes, a defStyleRes of 0 is replaced by
                // DEF_STYLE_RES, so the default style can still supply text and color ids. Any
                // non-zero value is used as it is.
                if (it == 0) {
                    DEF_STYLE_RES
                } else {
                    it
                }
            }
        )
        // Attributes are read only when present, and an absent one leaves its id at 0.
        if (attributeArray.hasValue(StyleableAttrIds.SkinTPIndeterminateProgressButton_android_text)) {
            defaultTextResId = attributeArray.getResourceId(StyleableAttrIds.SkinTPIndeterminateProgressButton_android_text, 0)
        }
        if (attributeArray.hasValue(StyleableAttrIds.SkinTPIndeterminateProgressButton_progressText)) {
            progressTextResId = attributeArray.getResourceId(StyleableAttrIds.SkinTPIndeterminateProgressButton_progressText, 0)
        }
        if (attributeArray.hasValue(StyleableAttrIds.SkinTPIndeterminateProgressButton_android_textColor)) {
            textColorResId = attributeArray.getResourceId(StyleableAttrIds.SkinTPIndeterminateProgressButton_android_textColor, 0)
        }
        // The array is recycled before the apply calls, which read only the stored id fields.
        attributeArray.recycle()
        applyDefaultText()
        applyTextColor()
    }

}
