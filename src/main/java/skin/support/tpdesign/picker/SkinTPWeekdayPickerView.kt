package skin.support.tpdesign.picker

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.core.view.ViewCompat
import ui.attrs.StyleableAttrIds
import com.jaltatia.design.picker.TPWeekdayPickerView
import resources.SkinColorUtils
import ui.ResourceIdResolver
import ui.SkinTypedArray

/**
 * Skinnable variant of [TPWeekdayPickerView].
 *
 * This class reads skin-related attributes (via [StyleableAttrIds]) that describe which resources
 * should be used for different item states (invalid/selected) and provides a refresh method
 * so that color changes are re-applied to day views.
 *
 * Responsibilities:
 * - Parse the per-style color resource ids.
 * - Keep the raw resource ids and resolve them to ColorStateList instances when requested.
 * - Provide overridden color-state accessors which use resolved resource ids if present.
 * - Expose methods to update individual colors and to refresh day views.
 */
class SkinTPWeekdayPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TPWeekdayPickerView(context, attrs, defStyleAttr) {

    // The following store raw resource ids read from attribute sets. They are "0" until loaded.
    private var itemTextInvalidColorResId = 0
    /**
     * These getters re-resolve the id on each call and write the result back, so the first
     * resolution replaces the raw id.
     */
    private var itemFillInvalidColorResId = 0
    private var itemTextSelectedColorResId = 0
    private var itemFillSelectedColorResId = 0

    /**
     * The default style resource is always 0, so only the theme attribute and XML feed these
     * attributes.
     */
    init {
        // Obtain the styleable attributes of this view.
        val attributes = SkinTypedArray.obtain(
            context, attrs, StyleableAttrIds.SkinTPWeekdayPickerView, defStyleAttr, 0
        )

        // Record the styleable attribute data for this view.
        ViewCompat.saveAttributeDataForStyleable(
            this,
            context,
            StyleableAttrIds.SkinTPWeekdayPickerView,
            attrs,
            attributes.getTypedArray(),
            defStyleAttr,
            0
        )

        // If a specific invalid-day style was provided, extract its color resource ids.
        if (attributes.hasValue(StyleableAttrIds.SkinTPWeekdayPickerView_dayInvalidStyle)) {
            // The invalid style is a style resource; its color ids are read out of it below.
            val invalidStyleId =
                attributes.getResourceId(StyleableAttrIds.SkinTPWeekdayPickerView_dayInvalidStyle, 0)
            // A present attribute that resolves to id 0 is skipped, so both invalid colors keep
            // their 0 default.
            if (invalidStyleId != 0) {
                // Read the colors declared in that style.
                val styleAttributes = context.obtainStyledAttributes(
                    invalidStyleId, StyleableAttrIds.SkinTPWeekdayPickerView
                )
                // A style without this color leaves 0, and the getter then falls back to the
                // superclass.
                itemTextInvalidColorResId =
                    styleAttributes.getResourceId(StyleableAttrIds.SkinTPWeekdayPickerView_itemTextColor, 0)
                itemFillInvalidColorResId =
                    styleAttributes.getResourceId(StyleableAttrIds.SkinTPWeekdayPickerView_itemFillColor, 0)
                // The style array is recycled as soon as both ids are copied, separately from the
                // outer array.
                styleAttributes.recycle()
            }
        }

        // If a specific selected-day style was provided, extract its color resource ids.
        if (attributes.hasValue(StyleableAttrIds.SkinTPWeekdayPickerView_daySelectedStyle)) {
            // Same approach as the invalid style, for the selected state.
            val selectedStyleId =
                attributes.getResourceId(StyleableAttrIds.SkinTPWeekdayPickerView_daySelectedStyle, 0)
            // A selected style id of 0 leaves both selected colors on the superclass defaults.
            if (selectedStyleId != 0) {
                val styleAttributes = context.obtainStyledAttributes(
                    selectedStyleId, StyleableAttrIds.SkinTPWeekdayPickerView
                )
                itemTextSelectedColorResId =
                    styleAttributes.getResourceId(StyleableAttrIds.SkinTPWeekdayPickerView_itemTextColor, 0)
                itemFillSelectedColorResId =
                    styleAttributes.getResourceId(StyleableAttrIds.SkinTPWeekdayPickerView_itemFillColor, 0)
                styleAttributes.recycle()
            }
        }

        // The outer array is recycled only after both nested style lookups have finished.
        attributes.recycle()

        // Apply resolved colors to existing day views.
        refreshColors()
    }

    /**
     * Refresh the colors for all currently rendered day views.
     *
     * Internally it forwards to the superclass refresh method.
     */
    fun refreshColors() {
        // The redraw reads colors through the overridden getters below, which is how the stored
        // ids take effect.
        refreshDayViews()
    }


    /**
     * Returns the [ColorStateList] used for the background fill when an item is invalid.
     *
     * The stored raw resource id is first passed to [ResourceIdResolver.resolve].
     * If the resolved id is not `0`, [SkinColorUtils] is used to produce the [ColorStateList].
     * Otherwise, we delegate to the superclass implementation.
     */
    override fun getItemFillInvalidColorStateList(): ColorStateList? {
        // Map the raw id through the skin system.
        itemFillInvalidColorResId = ResourceIdResolver.resolve(itemFillInvalidColorResId)
        // At 0 the superclass color is used, so leaving an attribute out still gives a working
        // color.
        return if (itemFillInvalidColorResId != 0) {
            // Skin-aware conversion to ColorStateList.
            SkinColorUtils.getColorStateList(context, itemFillInvalidColorResId)
        } else {
            // Fallback to defaults defined by superclass (non-skin).
            super.getItemFillInvalidColorStateList()
        }
    }

    /**
     * Returns the [ColorStateList] used for the background fill when an item is selected.
     *
     * Follows same resolution logic as [getItemFillInvalidColorStateList].
     */
    override fun getItemFillSelectedColorStateList(): ColorStateList? {
        // Resolved on each call, so after a skin change the refresh picks up the current color.
        itemFillSelectedColorResId = ResourceIdResolver.resolve(itemFillSelectedColorResId)
        return if (itemFillSelectedColorResId != 0) {
            SkinColorUtils.getColorStateList(context, itemFillSelectedColorResId)
        } else {
            super.getItemFillSelectedColorStateList()
        }
    }

    /**
     * Returns the [ColorStateList] used for the text color when an item is invalid.
     *
     * Resolution steps match the fill invalid state.
     */
    override fun getItemTextInvalidColorStateList(): ColorStateList? {
        // The same resolve-or-fallback rule as the fill colors.
        itemTextInvalidColorResId = ResourceIdResolver.resolve(itemTextInvalidColorResId)
        return if (itemTextInvalidColorResId != 0) {
            SkinColorUtils.getColorStateList(context, itemTextInvalidColorResId)
        } else {
            super.getItemTextInvalidColorStateList()
        }
    }

    /**
     * Returns the [ColorStateList] used for the text color when an item is selected.
     */
    override fun getItemTextSelectedColorStateList(): ColorStateList? {
        // The same resolve-or-fallback rule; a 0 id means the superclass color.
        itemTextSelectedColorResId = ResourceIdResolver.resolve(itemTextSelectedColorResId)
        return if (itemTextSelectedColorResId != 0) {
            SkinColorUtils.getColorStateList(context, itemTextSelectedColorResId)
        } else {
            super.getItemTextSelectedColorStateList()
        }
    }

    /**
     * Programmatically update the invalid fill color resource id and re-apply colors.
     *
     * @param colorRes new color resource id to use for invalid items' fill.
     */
    override fun setItemFillInvalidColor(colorRes: Int) {
        // Save the raw id and immediately refresh so the UI updates.
        itemFillInvalidColorResId = colorRes
        // Only the raw id is stored; it is resolved when the getters run during this refresh.
        // Passing 0 returns to the superclass color.
        refreshColors()
    }

    /** Programmatically update the selected fill color and re-apply. */
    override fun setItemFillSelectedColor(colorRes: Int) {
        itemFillSelectedColorResId = colorRes
        refreshColors()
    }

    /** Programmatically update the invalid text color and re-apply. */
    override fun setItemTextInvalidColor(colorRes: Int) {
        itemTextInvalidColorResId = colorRes
        refreshColors()
    }

    /** Programmatically update the selected text color and re-apply. */
    override fun setItemTextSelectedColor(colorRes: Int) {
        itemTextSelectedColorResId = colorRes
        refreshColors()
    }

}
