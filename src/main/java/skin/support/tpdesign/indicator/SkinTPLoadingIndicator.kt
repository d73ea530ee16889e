/*
 * Wraps the loading indicator so that its icon tint and label color come from resource ids rather
 * than fixed colors. The constructor reads both ids from XML attributes. Each update method then
 * runs its id through ResourceIdResolver and, when the result is non-zero, loads a ColorStateList
 * with SkinColorUtils and applies it through the superclass setter. A stored id of 0 means there
 * is nothing to apply: setting an explicit ColorStateList clears the id, while the Int overload of
 * setLoadingIconTint stores its argument and reapplies. Background calls go to BackgroundHelper
 * after the superclass has handled them.
 */
package skin.support.tpdesign.indicator

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet

import com.jaltatia.design.indicator.TPLoadingIndicator

import colors.SkinColorUtils

import ui.attrs.AttrIds
import ui.attrs.StyleResIds
import ui.attrs.StyleableAttrIds

import ui.BackgroundHelper
import ui.ResourceIdResolver
import ui.SkinTypedArray

class SkinTPLoadingIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = AttrIds.loadingIndicatorStyle,
    defStyleRes: Int = StyleResIds.Widget_TPDesign_LoadingIndicator
) : TPLoadingIndicator(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Resource id for the icon tint. It is 0 when the attribute is unset or after an explicit
     * ColorStateList has been applied.
     */
    private var loadingIconTintRes = 0

    private var loadingLabelColorRes = 0

    private val skinHelper = BackgroundHelper(this)

    init {

        skinHelper.loadFromAttributes(attrs, defStyleAttr, defStyleRes)

        val a = SkinTypedArray.obtainStyledAttributes(
            this.context, attrs, StyleableAttrIds.SkinTPLoadingIndicator,
            defStyleAttr, defStyleRes
        )

        // The hasValue guard keeps the field at 0 when the attribute is absent, so the update step
        // skips it and the superclass color stays in place.
        if (a.hasValue(StyleableAttrIds.SkinTPLoadingIndicator_loadingIconTint)) {
            loadingIconTintRes =
                a.getResourceId(StyleableAttrIds.SkinTPLoadingIndicator_loadingIconTint, 0)
        }

        if (a.hasValue(StyleableAttrIds.SkinTPLoadingIndicator_android_textColor)) {
            loadingLabelColorRes =
                a.getResourceId(StyleableAttrIds.SkinTPLoadingIndicator_android_textColor, 0)
        }

        a.recycle()

        updateLoadingIconTint()
        updateLoadingLabelColor()
    }

    /**
     * 更新主题包颜色
     */
    private fun updateLoadingLabelColor() {
        loadingLabelColorRes = ResourceIdResolver.resolve(loadingLabelColorRes)
        if (loadingLabelColorRes != 0) {
            val colorStateList = SkinColorUtils.getColorStateList(context, loadingLabelColorRes)
            // Calls super rather than the override, because the override would reset
            // loadingLabelColorRes to 0 right after the color is applied.
            super.setLoadingLabelColor(colorStateList)
        }
    }

    private fun updateLoadingIconTint() {

        loadingIconTintRes = ResourceIdResolver.resolve(loadingIconTintRes)

        if (loadingIconTintRes != 0) {
            val colorStateList = SkinColorUtils.getColorStateList(context, loadingIconTintRes)
            // Also goes through super so that loadingIconTintRes keeps the resolved id instead of
            // being cleared by the ColorStateList override.
            super.setLoadingIconTint(colorStateList)
        }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        skinHelper.onDrawableStateChanged()
    }

    override fun setBackgroundResource(resId: Int) {
        super.setBackgroundResource(resId)
        skinHelper.onBackgroundResource(resId)
    }

    override fun setBackgroundTintList(tint: ColorStateList?) {
        super.setBackgroundTintList(tint)
        skinHelper.onBackgroundTint(tint)
    }

    override fun setLoadingIconTint(color: Int) {
        super.setLoadingIconTint(color)
        loadingIconTintRes = color
        updateLoadingIconTint()
    }

    override fun setLoadingLabelColor(color: ColorStateList) {
        super.setLoadingLabelColor(color)
        loadingLabelColorRes = 0
    }

    override fun setLoadingIconTint(colorStateList: ColorStateList?) {
        super.setLoadingIconTint(colorStateList)
        loadingIconTintRes = 0
    }
}
