package skin.support.tpdesign.picker

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import ui.attrs.AttrIds
import ui.attrs.StyleResIds
import ui.attrs.StyleableAttrIds
import com.jaltatia.design.picker.TPListTimePickerView
import resources.SkinColorUtils
import ui.BackgroundHelper
import ui.ResourceIdResolver
import ui.SkinTypedArray

/**
 * Skinnable implementation of [TPListTimePickerView].
 *
 * This class is responsible for applying skin-aware colors and background tints to the
 * time picker UI. It reads a custom text color from [StyleableAttrIds.SkinTPListTimePickerView]
 * and resolves it using [ResourceIdResolver].
 *
 * Lifecycle details:
 * - [backgroundTintHelper] is consulted whenever background or tint-related methods are invoked.
 * - Text color resources are resolved and applied at construction (see [applyTextColor]).
 */
class SkinTPListTimePickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.listItemViewStyle,
    defStyleRes: Int = StyleResIds.Widget_TPDesign_List
) : TPListTimePickerView(context, attrs, defStyleAttr, defStyleRes) {

    // Helper responsible for managing background and background tint resources.
    private val backgroundTintHelper: BackgroundHelper = BackgroundHelper(this)
    // Current resource id that maps to the text color resource for this view.
    private var textColorResId = 0

    /**
     * Unlike the other pickers, background attributes are never loaded here; the helper only
     * responds to later setter calls.
     */
    init {
        // Read custom styleable attributes declared in SkinTPListTimePickerView.
        val attributes = SkinTypedArray.obtain(
            context,
            attrs,
            StyleableAttrIds.SkinTPListTimePickerView,
            defStyleAttr,
            defStyleRes
        )

        // If the XML or style specified a text color resource, capture its id for later resolution.
        if (attributes.hasValue(StyleableAttrIds.SkinTPListTimePickerView_android_textColor)) {
            // With no text color attribute, the id stays 0 and the label colors from the
            // superclass are kept.
            textColorResId =
                attributes.getResourceId(StyleableAttrIds.SkinTPListTimePickerView_android_textColor, 0)
        }

        // Recycled only after the id is copied into the field.
        attributes.recycle()

        // Apply resolved text color to the internal text views.
        applyTextColor()
    }

    /**
     * Resolve and apply the text color color-state-list to the start and end time labels.
     *
     * The stored resource id is replaced by the resolved one; nothing is applied if it is `0`.
     */
    private fun applyTextColor() {
        // Resolve resource id through the skin system.
        textColorResId = ResourceIdResolver.resolve(textColorResId)
        // At 0 the superclass text colors are left as they are.
        if (textColorResId != 0) {
            // Convert resolved resource id into a ColorStateList and apply to both text views.
            val colorStateList = SkinColorUtils.getColorStateList(context, textColorResId)
            // Start and end labels get the same color list, so both times always match.
            tvTimeStart.setTextColor(colorStateList)
            tvTimeEnd.setTextColor(colorStateList)
        }
    }

    /**
     * Called when drawable state changes (e.g., pressed, focused). The method forwards
     * the event so the [backgroundTintHelper] can reapply background tints if needed.
     */
    override fun drawableStateChanged() {
        // Super first, so the helper sees the new state.
        super.drawableStateChanged()
        backgroundTintHelper.applyDrawableState()
    }

    /**
     * Override to apply a background resource through the helper so that skin resources are used.
     *
     * This call still invokes the superclass implementation to perform normal behavior.
     */
    override fun setBackgroundResource(resId: Int) {
        // The helper records the id after super so it can re-resolve it when the skin changes.
        super.setBackgroundResource(resId)
        backgroundTintHelper.applyBackgroundResource(resId)
    }

    /**
     * Override to apply a background tint color-state-list through the helper so that tinting
     * adheres to skin resource mapping.
     */
    override fun setBackgroundTintList(tint: ColorStateList?) {
        // The helper tracks the given tint so later skin passes keep it.
        super.setBackgroundTintList(tint)
        backgroundTintHelper.applyBackgroundTint(tint)
    }

}
