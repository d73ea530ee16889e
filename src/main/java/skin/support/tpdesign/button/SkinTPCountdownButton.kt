/*
 * Lets the countdown button take its five colors as resource ids, which it keeps and looks up
 * through SkinColorUtils instead of holding only a fixed color. Each color has an id field and a
 * private apply method that resolves the id and passes the looked-up color to the base class. It
 * also has a pair of override setters: the resource setter stores the id and applies it, and the
 * literal-color setter sets the id to 0 so a later apply cannot replace the caller's color. The
 * constructor reads the ids from XML attributes and then runs every apply method once. Background
 * changes go to BackgroundHelper.
 */
package skin.support.tpdesign.button

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import com.jaltatia.design.button.TPCountdownButton
import ki.SkinColorUtils
import kotlin.jvm.JvmOverloads
import ui.attrs.StyleResIds
import ui.attrs.StyleableAttrIds
import ui.BackgroundHelper
import ui.ResourceIdResolver
import ui.SkinTypedArray

class SkinTPCountdownButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = StyleResIds.Widget_TPDesign_Button_Countdown
) : TPCountdownButton(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The background overrides pass their resource id and tint to this helper, and it is asked to
     * apply its skin on every drawable state change.
     */
    private val backgroundHelper: BackgroundHelper = BackgroundHelper(this)

    /**
     * Color resource ids use 0 to mean none: either no attribute or resource was given, or a
     * literal color replaced it. Each apply method overwrites its field with the resolved id.
     */
    private var outerCircleColorResId = 0

    /**
     * The start and end ids form a pair, and the pair is applied only when both ids are non-zero.
     */
    private var innerCircleStartColorResId = 0
    private var innerCircleEndColorResId = 0

    private var progressStartColorResId = 0
    private var progressEndColorResId = 0

    private var hookColorResId = 0

    private var textColorResId = 0

    /**
     * This calls super.setOuterCircleColor and not the override, because the override sets
     * outerCircleColorResId to 0 and would throw away the id being applied.
     */
    private fun applyOuterCircleColor() {
        outerCircleColorResId = ResourceIdResolver.resolve(outerCircleColorResId)
        if (outerCircleColorResId != 0) {
            super.setOuterCircleColor(SkinColorUtils.getColor(context, outerCircleColorResId))
        }
    }

    private fun applyInnerCircleColor() {
        innerCircleStartColorResId = ResourceIdResolver.resolve(innerCircleStartColorResId)
        innerCircleEndColorResId = ResourceIdResolver.resolve(innerCircleEndColorResId)
        // If either side of the pair is 0, the current colors stay as they are. For example, a
        // start id read from XML with no end id sends nothing to the base class.
        if (innerCircleStartColorResId != 0 && innerCircleEndColorResId != 0) {
            super.setInnerCircleColor(
                SkinColorUtils.getColor(context, innerCircleStartColorResId),
                SkinColorUtils.getColor(context, innerCircleEndColorResId)
            )
        }
    }

    private fun applyProgressColor() {
        progressStartColorResId = ResourceIdResolver.resolve(progressStartColorResId)
        progressEndColorResId = ResourceIdResolver.resolve(progressEndColorResId)
        // Same pairing rule as the inner circle: the progress gradient changes only when both
        // resolved ids are non-zero.
        if (progressStartColorResId != 0 && progressEndColorResId != 0) {
            super.setProgressColor(
                SkinColorUtils.getColor(context, progressStartColorResId),
                SkinColorUtils.getColor(context, progressEndColorResId)
            )
        }
    }

    private fun applyHookColor() {
        hookColorResId = ResourceIdResolver.resolve(hookColorResId)
        if (hookColorResId != 0) {
            super.setHookColor(SkinColorUtils.getColor(context, hookColorResId))
        }
    }

    private fun applyTextColor() {
        textColorResId = ResourceIdResolver.resolve(textColorResId)
        if (textColorResId != 0) {
            super.setButtonTextColor(SkinColorUtils.getColor(context, textColorResId))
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
     * A literal color takes priority. Setting the id to 0 means applyOuterCircleColor, which skips
     * 0, cannot overwrite it later.
     */
    override fun setOuterCircleColor(
        @ColorInt color: Int
    ) {
        super.setOuterCircleColor(color)
        outerCircleColorResId = 0
    }

    override fun setOuterCircleColorResource(
        @ColorRes resId: Int
    ) {
        // The base setter runs first, then the id is stored and applied again through
        // SkinColorUtils, so the looked-up color is the one that stays.
        super.setOuterCircleColorResource(resId)
        outerCircleColorResId = resId
        applyOuterCircleColor()
    }

    /**
     * Both ids are cleared together, so neither side of the pair can be re-applied later against
     * the literal colors.
     */
    override fun setInnerCircleColor(startColor: Int, endColor: Int) {
        super.setInnerCircleColor(startColor, endColor)
        innerCircleStartColorResId = 0
        innerCircleEndColorResId = 0
    }

    override fun setInnerCircleColorResource(
        @ColorRes startResId: Int,
        @ColorRes endResId: Int
    ) {
        super.setInnerCircleColorResource(startResId, endResId)
        innerCircleStartColorResId = startResId
        innerCircleEndColorResId = endResId
        applyInnerCircleColor()
    }

    override fun setProgressColor(startColor: Int, endColor: Int) {
        super.setProgressColor(startColor, endColor)
        progressStartColorResId = 0
        progressEndColorResId = 0
    }

    override fun setProgressColorResource(
        @ColorRes startResId: Int,
        @ColorRes endResId: Int
    ) {
        super.setProgressColorResource(startResId, endResId)
        progressStartColorResId = startResId
        progressEndColorResId = endResId
        applyProgressColor()
    }

    override fun setHookColor(color: Int) {
        super.setHookColor(color)
        hookColorResId = 0
    }

    override fun setHookColorResource(
        @ColorRes resId: Int
    ) {
        super.setHookColorResource(resId)
        hookColorResId = resId
        applyHookColor()
    }

    override fun setButtonTextColor(color: Int) {
        super.setButtonTextColor(color)
        textColorResId = 0
    }

    override fun setButtonTextColorResource(
        @ColorRes resId: Int
    ) {
        super.setButtonTextColorResource(resId)
        textColorResId = resId
        applyTextColor()
    }

    /**
     * This runs after the property initializers above, so backgroundHelper already exists and
     * every id starts at 0.
     */
    init {
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr, defStyleRes)
        val attributeArray = SkinTypedArray.obtain(
            context,
            attrs,
            StyleableAttrIds.SkinTPCountdownButton,
            defStyleAttr,
            defStyleRes
        )
        // Each id is read only when its attribute is present. A missing attribute leaves the field
        // at 0, and its apply method then does nothing.
        if (attributeArray.hasValue(StyleableAttrIds.SkinTPCountdownButton_outerCircleColor)) {
            outerCircleColorResId =
                attributeArray.getResourceId(StyleableAttrIds.SkinTPCountdownButton_outerCircleColor, 0)
        }
        if (attributeArray.hasValue(StyleableAttrIds.SkinTPCountdownButton_innerCircleColorStart)) {
            innerCircleStartColorResId =
                attributeArray.getResourceId(StyleableAttrIds.SkinTPCountdownButton_innerCircleColorStart, 0)
        }
        if (attributeArray.hasValue(StyleableAttrIds.SkinTPCountdownButton_innerCircleColorEnd)) {
            innerCircleEndColorResId =
                attributeArray.getResourceId(StyleableAttrIds.SkinTPCountdownButton_innerCircleColorEnd, 0)
        }
        if (attributeArray.hasValue(StyleableAttrIds.SkinTPCountdownButton_progressColorStart)) {
            progressStartColorResId =
                attributeArray.getResourceId(StyleableAttrIds.SkinTPCountdownButton_progressColorStart, 0)
        }
        if (attributeArray.hasValue(StyleableAttrIds.SkinTPCountdownButton_progressColorEnd)) {
            progressEndColorResId =
                attributeArray.getResourceId(StyleableAttrIds.SkinTPCountdownButton_progressColorEnd, 0)
        }
        if (attributeArray.hasValue(StyleableAttrIds.SkinTPCountdownButton_hookColor)) {
            hookColorResId = attributeArray.getResourceId(StyleableAttrIds.SkinTPCountdownButton_hookColor, 0)
        }
        // The text color is read from android:textColor as a resource id, not as a color value.
        if (attributeArray.hasValue(StyleableAttrIds.SkinTPCountdownButton_android_textColor)) {
            textColorResId = attributeArray.getResourceId(StyleableAttrIds.SkinTPCountdownButton_android_textColor, 0)
        }
        // The typed array is recycled before the apply calls, which is possible because they read
        // only the stored id fields.
        attributeArray.recycle()
        applyOuterCircleColor()
        applyInnerCircleColor()
        applyProgressColor()
        applyHookColor()
        applyTextColor()
    }

}
