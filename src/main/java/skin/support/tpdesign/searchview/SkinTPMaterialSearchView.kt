/*
 * Reads text and hint color resource ids from the skin attributes, stores them, and paints them
 * onto the search view through the parent's color setters. Each stored id goes through
 * ResourceIdResolver.resolve before SkinColorUtils turns it into a color, and an id of 0 means
 * nothing is applied. The public setters take an explicit color and zero the matching id, which
 * drops the layout's resource.
 */
package skin.support.tpdesign.searchview

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import com.jaltatia.design.searchview.internal.TPMaterialSearchView
import ki.SkinColorUtils
import ui.attrs.StyleableAttrIds
import ui.ResourceIdResolver
import ui.SkinTypedArray

class SkinTPMaterialSearchView<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TPMaterialSearchView<T>(context, attrs, defStyleAttr) {

    /**
     * Holds the color resource id from the layout. It is 0 when the attribute is absent or a
     * setter has cleared it, and each apply method overwrites it with the resolved id.
     */
    private var textColorRes = 0
    private var hintTextColorRes = 0

    init {
        SkinTypedArray.obtain(
            context, attrs, StyleableAttrIds.SkinTPMaterialSearchView, defStyleAttr, 0
        ).apply {
            // Only attributes present in the layout or style are read. recycle runs after the
            // apply block, once both reads are done.
            if (hasValue(StyleableAttrIds.SkinTPMaterialSearchView_android_textColor)) {
                textColorRes =
                    getResourceId(StyleableAttrIds.SkinTPMaterialSearchView_android_textColor, 0)
            }
            if (hasValue(StyleableAttrIds.SkinTPMaterialSearchView_android_textColorHint)) {
                hintTextColorRes =
                    getResourceId(StyleableAttrIds.SkinTPMaterialSearchView_android_textColorHint, 0)
            }
        }.recycle()

        applyTextColor()
        applyHintTextColor()
    }

    private fun applyTextColor() {
        textColorRes = ResourceIdResolver.resolve(textColorRes)
        if (textColorRes != 0) {
            // Calls super rather than the override, because the override zeroes textColorRes and
            // would call back into this method.
            super.setTextColor(SkinColorUtils.getColor(context, textColorRes))
        }
    }

    private fun applyHintTextColor() {
        hintTextColorRes = ResourceIdResolver.resolve(hintTextColorRes)
        if (hintTextColorRes != 0) {
            // Calls super for the same reason as applyTextColor: the override would clear
            // hintTextColorRes and re-enter this method.
            super.setHintTextColor(SkinColorUtils.getColor(context, hintTextColorRes))
        }
    }

    override fun setHintTextColor(@ColorInt color: Int) {
        super.setHintTextColor(color)
        hintTextColorRes = 0
        applyHintTextColor()
    }

    override fun setTextColor(@ColorInt color: Int) {
        super.setTextColor(color)
        // The id is zeroed after super, so applyTextColor only repaints if the resolver maps 0 to
        // a nonzero id.
        textColorRes = 0
        applyTextColor()
    }
}
