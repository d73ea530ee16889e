/*
 * Makes a divider's color follow a resource id through skin lookups. Construction reads the
 * dividerColor id, and refreshDividerColor resolves it, loads a ColorStateList and applies its
 * default color. Setting a raw color clears the id, so later refreshes leave that color alone.
 * Setting a color resource records the id and applies it at once.
 */
package skin.support.tpdesign.divider

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes

import com.jaltatia.design.divider.MaterialDivider

import ki.SkinColorUtils

import ui.attrs.AttrIds
import ui.attrs.StyleResIds
import ui.attrs.StyleableAttrIds

import ui.ResourceIdResolver
import ui.SkinTypedArray

class SkinMaterialDivider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.materialDividerStyle) :
    MaterialDivider(context, attrs, defStyleAttr) {

    private var dividerColorResId: Int = 0

    init {
        val typedArray = SkinTypedArray
            .obtain(
                getContext(), attrs, StyleableAttrIds.SkinMaterialDivider,
                defStyleAttr,
                StyleResIds.Widget_MaterialComponents_MaterialDivider
            )
        if (typedArray.hasValue(StyleableAttrIds.SkinMaterialDivider_dividerColor)) {
            dividerColorResId = typedArray.getResourceId(
                StyleableAttrIds.SkinMaterialDivider_dividerColor,
                0
            )
        }
        typedArray.recycle()
        refreshDividerColor()
    }

    private fun applyDividerColor() {
        dividerColorResId = ResourceIdResolver.resolve(dividerColorResId)
        if (dividerColorResId == 0) return
        val colorStateList = SkinColorUtils.getColorStateList(context, dividerColorResId)
            // Calls super directly, because this class's override would reset dividerColorResId to
            // 0. Only the default color is used, so state-specific colors in the list are ignored.
            super.setDividerColor(colorStateList.defaultColor)
    }

    fun refreshDividerColor() {
        applyDividerColor()
    }

    override fun setDividerColor(@ColorInt color: Int) {
        super.setDividerColor(color)
        // Zero makes applyDividerColor return early, so a later refresh keeps this raw color.
        dividerColorResId = 0
    }

    override fun setDividerColorResource(@ColorRes id: Int) {
        super.setDividerColorResource(id)
        // Records the id after super, so the skin lookup in applyDividerColor runs last and its
        // color is the one shown.
        dividerColorResId = id
        applyDividerColor()
    }
}
