/*
 * Skins a TPSearchBar by reading search text, search hint and tint background resource ids from
 * the skin attributes. It resolves them through ResourceIdResolver and pushes the resulting colors
 * into the parent's setters. BackgroundHelper loads the background attributes first and is told
 * about each later background resource or tint change; it also re-applies its tint whenever the
 * drawable state changes. The color setters take an explicit color and zero the matching id, so
 * the layout value stops being reapplied. Each apply method calls the super setter, since the
 * override would zero the id and re-enter the same apply method.
 */
package skin.support.tpdesign.searchview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.jaltatia.design.searchview.TPSearchBar
import ki.SkinColorUtils
import ui.attrs.AttrIds
import ui.attrs.StyleableAttrIds
import ui.BackgroundHelper
import ui.ResourceIdResolver
import ui.SkinTypedArray

class SkinTPSearchBar<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.searchBarStyle,
    defStyleRes: Int = TPSearchBar.defaultStyleRes
) : TPSearchBar<T>(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Created in the property initializer, so it exists before init calls
     * loadAttributesWithStyleRes on it.
     */
    private val backgroundHelper = BackgroundHelper(this)

    /**
     * These are resource ids read from the layout. Each is 0 when absent or after an explicit
     * setter call, and each apply method replaces its id with the resolved one.
     */
    private var searchTextColorRes = 0
    private var searchHintTextColorRes = 0
    private var tintBackgroundRes = 0

    init {
        backgroundHelper.loadAttributesWithStyleRes(attrs, defStyleAttr, defStyleRes)

        // A defStyleRes of 0 is swapped for TPSearchBar.defaultStyleRes only here. A caller
        // passing 0 gives the parent constructor and BackgroundHelper 0, while these skin
        // attributes still fall back to the default style.
        SkinTypedArray.obtain(
            context, attrs, StyleableAttrIds.SkinTPSearchBar,
            defStyleAttr, if (defStyleRes == 0) TPSearchBar.defaultStyleRes else defStyleRes
        ).apply {
            if (hasValue(StyleableAttrIds.SkinTPSearchBar_android_textColor)) {
                searchTextColorRes = getResourceId(StyleableAttrIds.SkinTPSearchBar_android_textColor, 0)
            }
            if (hasValue(StyleableAttrIds.SkinTPSearchBar_android_textColorHint)) {
                searchHintTextColorRes =
                    getResourceId(StyleableAttrIds.SkinTPSearchBar_android_textColorHint, 0)
            }
            // The tint background is kept as a resource id for later resolution.
            if (hasValue(StyleableAttrIds.SkinTPSearchBar_searchViewTintBackground)) {
                tintBackgroundRes =
                    getResourceId(StyleableAttrIds.SkinTPSearchBar_searchViewTintBackground, 0)
            }
        }.recycle()

        // All three run at the end of construction, after the typed array is recycled, so their
        // super setter calls come after the parent constructor has finished.
        applySearchTextColor()
        applySearchHintTextColor()
        applyTintBackground()
    }

    private fun applySearchHintTextColor() {
        searchHintTextColorRes = ResourceIdResolver.resolve(searchHintTextColorRes)
        if (searchHintTextColorRes != 0) {
            super.setSearchHintTextColor(
                SkinColorUtils.getColor(context, searchHintTextColorRes)
            )
        }
    }

    private fun applySearchTextColor() {
        searchTextColorRes = ResourceIdResolver.resolve(searchTextColorRes)
        if (searchTextColorRes != 0) {
            super.setSearchTextColor(SkinColorUtils.getColor(context, searchTextColorRes))
        }
    }

    private fun applyTintBackground() {
        tintBackgroundRes = ResourceIdResolver.resolve(tintBackgroundRes)
        if (tintBackgroundRes != 0) {
            // The tint resource is read as a single color with SkinColorUtils.getColor, because
            // setTintBackground takes a color int rather than a ColorStateList.
            super.setTintBackground(SkinColorUtils.getColor(context, tintBackgroundRes))
        }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Runs after super, so the helper's tint follows the background's new state.
        backgroundHelper.applyTint()
    }

    override fun setBackgroundResource(@DrawableRes backgroundResourceId: Int) {
        super.setBackgroundResource(backgroundResourceId)
        // The id is recorded with the helper only after the platform has set the drawable;
        // setBackgroundTintList below records tints in the same order.
        backgroundHelper.setBackgroundResId(backgroundResourceId)
    }

    override fun setBackgroundTintList(tint: ColorStateList?) {
        super.setBackgroundTintList(tint)
        backgroundHelper.setBackgroundTint(tint)
    }

    override fun setSearchHintTextColor(@ColorInt searchHintTextColor: Int) {
        super.setSearchHintTextColor(searchHintTextColor)
        searchHintTextColorRes = 0
        applySearchHintTextColor()
    }

    override fun setSearchTextColor(@ColorInt searchTextColor: Int) {
        super.setSearchTextColor(searchTextColor)
        searchTextColorRes = 0
        applySearchTextColor()
    }

    override fun setTintBackground(@ColorInt color: Int) {
        super.setTintBackground(color)
        // Zeroing the id stops the layout's tint resource from being reapplied over this explicit
        // color.
        tintBackgroundRes = 0
        applyTintBackground()
    }

}
