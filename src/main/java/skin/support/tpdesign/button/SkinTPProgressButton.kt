/*
 * Lets the progress button take its default text, progress text, text color and two indicator
 * colors as resource ids, which it keeps and looks up through SkinColorUtils. Each id field is
 * filled either from XML or by a resource setter. A private method resolves the id and applies it
 * through a base-class setter, and the matching literal setter sets the id to 0 so a later apply
 * leaves the caller's value in place. Background, ripple and stroke ids go to BackgroundHelper and
 * RippleAndStrokeHelper. The constructor loads the helpers, reads the ids, and applies the default
 * text, the text color and the indicator colors.
 */
package skin.support.tpdesign.button

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.annotation.ColorRes
import com.jaltatia.design.button.TPProgressButton
import ki.SkinColorUtils
import kotlin.jvm.JvmOverloads
import ui.attrs.StyleableAttrIds
import oi.RippleAndStrokeHelper
import ui.BackgroundHelper
import ui.ResourceIdResolver
import ui.SkinTypedArray

class SkinTPProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = TPProgressButton.DEF_STYLE_RES
) : TPProgressButton(context, attrs, defStyleAttr, defStyleRes) {

    private val backgroundHelper: BackgroundHelper = BackgroundHelper(this)

    private val rippleAndStrokeHelper = RippleAndStrokeHelper(this)

    private var defaultTextResId = 0

    private var progressTextResId = 0

    private var textColorResId = 0

    /**
     * The two indicator ids are handled separately. Unlike the paired colors of the countdown
     * button, each side is passed on even when the other side is 0.
     */
    private var indicatorStartColorResId = 0

    private var indicatorEndColorResId = 0

    /**
     * This always calls setButtonProgressColor and passes null for any side whose resolved id is
     * 0. For example, a start id with an end id of 0 gives (start color, null).
     */
    private fun applyIndicatorColor() {
        indicatorStartColorResId = ResourceIdResolver.resolve(indicatorStartColorResId)
        indicatorEndColorResId = ResourceIdResolver.resolve(indicatorEndColorResId)
        setButtonProgressColor(
            if (indicatorStartColorResId != 0) {
                SkinColorUtils.getColor(context, indicatorStartColorResId)
            } else {
                null
            },
            if (indicatorEndColorResId != 0) {
                SkinColorUtils.getColor(context, indicatorEndColorResId)
            } else {
                null
            }
        )
    }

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
     * The base CharSequence setter is called so that defaultTextResId is kept.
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

    /**
     * Clearing the id stops applyTextColor from later replacing a literal ColorStateList.
     */
    override fun setButtonTextColor(color: ColorStateList) {
        super.setButtonTextColor(color)
        textColorResId = 0
    }

    override fun setDefaultText(text: CharSequence?) {
        super.setDefaultText(text)
        defaultTextResId = 0
    }

    override fun setDefaultText(resId: Int) {
        super.setDefaultText(resId)
        defaultTextResId = resId
        applyDefaultText()
    }

    override fun setProgressText(text: CharSequence?) {
        super.setProgressText(text)
        progressTextResId = 0
    }

    /**
     * The base setter runs first, then the stored id is resolved and applied, so the looked-up
     * text is the one that stays.
     */
    override fun setProgressText(resId: Int) {
        super.setProgressText(resId)
        progressTextResId = resId
        applyProgressText()
    }

    /**
     * The ripple color id is recorded with the helper after the base class has applied it, and the
     * stroke setter below does the same.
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
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr, defStyleRes)
        // Both helpers receive the caller's defStyleRes unchanged.
        rippleAndStrokeHelper.loadFromAttributes(attrs, defStyleAttr, defStyleRes)
        val attributeArray = SkinTypedArray.obtain(
            context,
            attrs,
            StyleableAttrIds.SkinTPProgressButton,
            defStyleAttr,
            defStyleRes.let {
                // For this class's attributes, a defStyleRes of 0 falls back to DEF_STYLE_RES so
                // the default style can still supply ids. A non-zero value is used as it is.
                if (it == 0) {
                    DEF_STYLE_RES
                } else {
                    it
                }
            }
        )
        if (attributeArray.hasValue(StyleableAttrIds.SkinTPProgressButton_android_text)) {
            defaultTextResId = attributeArray.getResourceId(StyleableAttrIds.SkinTPProgressButton_android_text, 0)
        }
        if (attributeArray.hasValue(StyleableAttrIds.SkinTPProgressButton_progressText)) {
            progressTextResId = attributeArray.getResourceId(StyleableAttrIds.SkinTPProgressButton_progressText, 0)
        }
        if (attributeArray.hasValue(StyleableAttrIds.SkinTPProgressButton_android_textColor)) {
            textColorResId = attributeArray.getResourceId(StyleableAttrIds.SkinTPProgressButton_android_textColor, 0)
        }
        // Each indicator id is read on its own. A missing attribute leaves 0, which
        // applyIndicatorColor turns into null.
        if (attributeArray.hasValue(StyleableAttrIds.SkinTPProgressButton_indicatorStartColor)) {
            indicatorStartColorResId =
                attributeArray.getResourceId(StyleableAttrIds.SkinTPProgressButton_indicatorStartColor, 0)
        }
        if (attributeArray.hasValue(StyleableAttrIds.SkinTPProgressButton_indicatorEndColor)) {
            indicatorEndColorResId =
                attributeArray.getResourceId(StyleableAttrIds.SkinTPProgressButton_indicatorEndColor, 0)
        }
        // The array is recycled first, because the apply calls read only the stored id fields.
        attributeArray.recycle()
        applyDefaultText()
        applyTextColor()
        applyIndicatorColor()
    }

}
