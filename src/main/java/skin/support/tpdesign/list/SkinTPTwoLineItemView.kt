package skin.support.tpdesign.list

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorRes
import ui.attrs.AttrIds
import ui.attrs.StyleResIds
import ui.attrs.StyleableAttrIds
import com.jaltatia.design.list.TPTwoLineItemView
import listitem.ListItemTintHelper
import resources.DrawableUtils
import resources.SkinColorUtils
import ui.BackgroundHelper
import ui.ResourceIdResolver
import ui.SkinTypedArray

/**
 * Skinnable implementation of [TPTwoLineItemView].
 *
 * It intercepts view property mutations (background, background resource, icons and tints)
 * and forwards them to skin-aware helpers.
 *
 * Note:
 * - The view maintains an internal [BackgroundHelper] and [ListItemTintHelper] to manage
 *   background and icon tints respectively.
 * - Additional per-part color resources (content text, label text/background, tag text) are
 *   resolved and applied at construction.
 */
class SkinTPTwoLineItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.twoLineItemStyle,
    defStyleRes: Int = StyleResIds.Widget_TPDesign_List_Two
) : TPTwoLineItemView(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Created before the init block runs, so the helper exists by the time attributes are loaded;
     * it is bound to this view for its whole life.
     */
    private val backgroundTintHelper = BackgroundHelper(this)
    /**
     * Wraps the base class's itemViewHelper, so icon and tint calls reach the same parts the
     * superclass draws.
     */
    private val iconTintHelper = ListItemTintHelper(itemViewHelper)

    /**
     * Each of these holds 0 until the attribute is present; 0 means "leave the superclass color
     * alone".
     */
    private var contentTextColorResId = 0
    private var labelTextColorResId = 0
    private var labelBackgroundResId = 0
    private var tagTextColorResId = 0

    init {
        // Load background tint configuration.
        backgroundTintHelper.loadAttributes(attrs, defStyleAttr, defStyleRes)

        // Load icon tint configuration.
        iconTintHelper.loadAttributes(attrs, defStyleAttr, defStyleRes)

        // Parse view-specific custom attributes declared in StyleableAttrIds.
        val attributes = SkinTypedArray.obtain(
            context,
            attrs,
            StyleableAttrIds.SkinTPTwoLineItemView,
            defStyleAttr,
            defStyleRes
        )

        // The hasValue check keeps the default 0 when the attribute is absent, rather than reading
        // a missing value.
        if (attributes.hasValue(StyleableAttrIds.SkinTPTwoLineItemView_itemContentTextColor)) {
            contentTextColorResId = attributes.getResourceId(
                StyleableAttrIds.SkinTPTwoLineItemView_itemContentTextColor, 0
            )
        }

        if (attributes.hasValue(StyleableAttrIds.SkinTPTwoLineItemView_itemLabelTextColor)) {
            labelTextColorResId = attributes.getResourceId(
                StyleableAttrIds.SkinTPTwoLineItemView_itemLabelTextColor, 0
            )
        }

        if (attributes.hasValue(StyleableAttrIds.SkinTPTwoLineItemView_itemLabelBackground)) {
            labelBackgroundResId =
                attributes.getResourceId(StyleableAttrIds.SkinTPTwoLineItemView_itemLabelBackground, 0)
        }

        if (attributes.hasValue(StyleableAttrIds.SkinTPTwoLineItemView_itemTagTextColor)) {
            tagTextColorResId =
                attributes.getResourceId(StyleableAttrIds.SkinTPTwoLineItemView_itemTagTextColor, 0)
        }

        // The ids are copied into fields before recycle, because the typed array must not be read
        // after it is recycled.
        attributes.recycle()

        // Apply initial color resources for subviews.
        applyContentTextColor()
        // Each apply step is independent, so the order of these four calls does not matter; any id
        // left at 0 is skipped.
        applyLabelTextColor()
        applyLabelBackground()
        applyTagTextColor()
    }

    /**
     * The resolved id overwrites the stored one, so later calls resolve the already-resolved id
     * rather than the XML id.
     */
    private fun applyContentTextColor() {
        contentTextColorResId = ResourceIdResolver.resolve(contentTextColorResId)
        if (contentTextColorResId != 0) {
            val colorStateList = SkinColorUtils.getColorStateList(context, contentTextColorResId)
            content.setTextColor(colorStateList)
        }
    }

    /**
     * Replaces the label's whole background drawable, not only its tint; with an id of 0 the
     * existing background stays.
     */
    private fun applyLabelBackground() {
        labelBackgroundResId = ResourceIdResolver.resolve(labelBackgroundResId)
        if (labelBackgroundResId != 0) {
            val drawable = DrawableUtils.getDrawable(context, labelBackgroundResId)
            label.background = drawable
        }
    }

    private fun applyLabelTextColor() {
        labelTextColorResId = ResourceIdResolver.resolve(labelTextColorResId)
        if (labelTextColorResId != 0) {
            val colorStateList = SkinColorUtils.getColorStateList(context, labelTextColorResId)
            label.setTextColor(colorStateList)
        }
    }

    private fun applyTagTextColor() {
        tagTextColorResId = ResourceIdResolver.resolve(tagTextColorResId)
        if (tagTextColorResId != 0) {
            val colorStateList = SkinColorUtils.getColorStateList(context, tagTextColorResId)
            tagView.setTextColor(colorStateList)
        }
    }

    /**
     * The super call runs first so the new state is in place before the helper re-applies the
     * background tint.
     */
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Ensure background tint is updated when view state changes.
        backgroundTintHelper.applyDrawableState()
    }

    /**
     * Overridden to apply skin logic to the action loading icon while delegating to super implementation.
     *
     * @param loadingIcon Drawable used as the loading icon.
     */
    override fun setActionLoadingIcon(loadingIcon: Drawable?) {
        // Passing 0 tells the helper that no resource id backs the drawable, so a later skin pass
        // does not overwrite it with an older resource icon.
        super.setActionLoadingIcon(loadingIcon)
        iconTintHelper.applyActionLoadingIcon(0)
    }

    /**
     * Overridden to apply background resource through the helper so that skin resources are considered.
     *
     * @param resId Drawable or color resource id.
     */
    override fun setBackgroundResource(resId: Int) {
        // The helper receives the same id after super, so it can record it and re-resolve it when
        // the skin changes.
        super.setBackgroundResource(resId)
        backgroundTintHelper.applyBackgroundResource(resId)
    }

    /**
     * Overridden to apply background tint through the helper so that skin tint resources are considered.
     *
     * @param tint Color state list to apply as background tint.
     */
    override fun setBackgroundTintList(tint: ColorStateList?) {
        // A tint given directly as a list is handed to the helper as well, so it replaces any
        // resource tint the helper tracked.
        super.setBackgroundTintList(tint)
        backgroundTintHelper.applyBackgroundTint(tint)
    }

    /**
     * Overridden to apply end icon through the helper (resource-aware).
     *
     * @param resId Drawable resource id for end icon.
     */
    override fun setEndIcon(resId: Int) {
        // The id-based overload records the id, so the icon can be reloaded from the current skin.
        super.setEndIcon(resId)
        iconTintHelper.applyEndIcon(resId)
    }

    override fun setEndIcon(icon: Drawable?) {
        super.setEndIcon(icon)
        // 0 clears the recorded id, so a directly set drawable is kept instead of being replaced
        // on the next skin pass.
        iconTintHelper.applyEndIcon(0)
    }

    /**
     * Overridden to apply end icon tint through the helper (resource-aware).
     *
     * @param tintResId Color resource id for tint.
     */
    override fun setEndIconTint(tintResId: Int) {
        // The id is recorded so the tint can be re-resolved when the skin changes.
        super.setEndIconTint(tintResId)
        iconTintHelper.applyEndIconTint(tintResId)
    }

    override fun setEndIconTint(tint: ColorStateList?) {
        super.setEndIconTint(tint)
        // Clear any previous resource tint.
        iconTintHelper.applyEndIconTint(0)
    }

    /**
     * Overridden to apply shape layer tint through the helper (resource-aware).
     *
     * @param shapeColorRes Color resource id used to tint the item shape layer.
     */
    override fun setItemShapeLayerTint(@ColorRes shapeColorRes: Int) {
        super.setItemShapeLayerTint(shapeColorRes)
        // The id is recorded so the shape tint follows skin changes.
        iconTintHelper.applyItemShapeLayerTint(shapeColorRes)
    }

    override fun setItemShapeLayerTint(shapeColorList: ColorStateList) {
        super.setItemShapeLayerTint(shapeColorList)
        // 0 drops the recorded shape tint id, because a list given directly has no resource to
        // re-resolve.
        iconTintHelper.applyItemShapeLayerTint(0)
    }

    /**
     * Overridden to apply start icon through the helper (resource-aware).
     *
     * @param resId Drawable resource id for start icon.
     */
    override fun setStartIcon(resId: Int) {
        // The id is recorded so the start icon follows skin changes.
        super.setStartIcon(resId)
        iconTintHelper.applyStartIcon(resId)
    }

    override fun setStartIcon(icon: Drawable?) {
        super.setStartIcon(icon)
        // Clear any previous resource id.
        iconTintHelper.applyStartIcon(0)
    }

    /**
     * Overridden to apply start icon tint through the helper (resource-aware).
     *
     * @param tintResId Color resource id for tint.
     */
    override fun setStartIconTint(tintResId: Int) {
        // The id is recorded so the start icon tint can be re-resolved later.
        super.setStartIconTint(tintResId)
        iconTintHelper.applyStartIconTint(tintResId)
    }

    override fun setStartIconTint(tint: ColorStateList?) {
        super.setStartIconTint(tint)
        // Clear any previous resource tint.
        iconTintHelper.applyStartIconTint(0)
    }
}
