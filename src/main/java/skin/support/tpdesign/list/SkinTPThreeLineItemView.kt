/*
 * Extends a three-line list item so that several of its parts are tracked by resource id: the
 * colors of its content, label, tag and detail texts, the label background, the view background,
 * and the item parts handled by ListItemTintHelper. The constructor first lets BackgroundHelper
 * and ListItemTintHelper load their attributes. It then reads five ids from the
 * SkinTPThreeLineItemView styleable, recycles the array and runs one apply method per id. Each
 * apply method resolves its id through ResourceIdResolver.resolve, stores the result and skips the
 * update when it is 0. Icon, tint and shape-layer setters call the superclass and then report to
 * ListItemTintHelper either the id or, when a Drawable or ColorStateList was given, 0.
 */
package skin.support.tpdesign.list

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorRes
import com.jaltatia.design.list.TPThreeLineItemView
import itemview.ListItemTintHelper
import ui.attrs.AttrIds
import ui.attrs.StyleResIds
import ui.attrs.StyleableAttrIds
import resource.DrawableUtils
import resource.SkinColorUtils
import ui.BackgroundHelper
import ui.ResourceIdResolver
import ui.SkinTypedArray

class SkinTPThreeLineItemView @JvmOverloads constructor(context: Context,
                                                        attrs: AttributeSet? = null,
                                                        defStyleAttr: Int = AttrIds.threeLineItemStyle,
                                                        defStyleRes: Int = StyleResIds.Widget_TPDesign_List_Three) : TPThreeLineItemView(context, attrs, defStyleAttr, defStyleRes) {

    private val backgroundHelper: BackgroundHelper = BackgroundHelper(this)
    /**
     * Built from the superclass's itemViewHelper, which the superclass constructor has already
     * created when this initializer runs.
     */
    private val itemHelper = ListItemTintHelper(this.itemViewHelper)

    /**
     * All five ids start at 0, which each apply method treats as nothing to apply.
     */
    private var contentTextColorResId: Int = 0
    private var labelTextColorResId: Int = 0
    private var labelBackgroundResId: Int = 0
    private var tagTextColorResId: Int = 0
    private var detailTextColorResId: Int = 0

    init {
        backgroundHelper.loadAttributesWithStyleRes(attrs, defStyleAttr, defStyleRes)
        itemHelper.loadAttributes(attrs, defStyleAttr, defStyleRes)
        // Every id is read before recycle, and the apply methods below use only the stored fields,
        // not the array.
        val a = SkinTypedArray.obtainStyledAttributes(context, attrs, StyleableAttrIds.SkinTPThreeLineItemView, defStyleAttr, defStyleRes)
        if (a.hasValue(StyleableAttrIds.SkinTPThreeLineItemView_itemContentTextColor)) {
            contentTextColorResId = a.getResourceId(StyleableAttrIds.SkinTPThreeLineItemView_itemContentTextColor, 0)
        }
        if (a.hasValue(StyleableAttrIds.SkinTPThreeLineItemView_itemLabelTextColor)) {
            labelTextColorResId = a.getResourceId(StyleableAttrIds.SkinTPThreeLineItemView_itemLabelTextColor, 0)
        }
        if (a.hasValue(StyleableAttrIds.SkinTPThreeLineItemView_itemLabelBackground)) {
            labelBackgroundResId = a.getResourceId(StyleableAttrIds.SkinTPThreeLineItemView_itemLabelBackground, 0)
        }
        if (a.hasValue(StyleableAttrIds.SkinTPThreeLineItemView_itemTagTextColor)) {
            tagTextColorResId = a.getResourceId(StyleableAttrIds.SkinTPThreeLineItemView_itemTagTextColor, 0)
        }
        if (a.hasValue(StyleableAttrIds.SkinTPThreeLineItemView_itemDetailTextColor)) {
            detailTextColorResId = a.getResourceId(StyleableAttrIds.SkinTPThreeLineItemView_itemDetailTextColor, 0)
        }
        a.recycle()
        applyContentTextColor()
        applyLabelTextColor()
        applyLabelBackground()
        applyTagTextColor()
        applyDetailTextColor()
    }

    private fun applyContentTextColor() {
        contentTextColorResId = ResourceIdResolver.resolve(contentTextColorResId)
        if (contentTextColorResId != 0) {
            val colorStateList = SkinColorUtils.getColorStateList(context, contentTextColorResId)
            // content, detail, label and tag come from the superclass, and each apply method
            // touches only its own one.
            content.setTextColor(colorStateList)
        }
    }

    private fun applyDetailTextColor() {
        detailTextColorResId = ResourceIdResolver.resolve(detailTextColorResId)
        if (detailTextColorResId != 0) {
            val colorStateList = SkinColorUtils.getColorStateList(context, detailTextColorResId)
            detail.setTextColor(colorStateList)
        }
    }

    private fun applyLabelBackground() {
        labelBackgroundResId = ResourceIdResolver.resolve(labelBackgroundResId)
        if (labelBackgroundResId != 0) {
            val drawable = DrawableUtils.getDrawable(context, labelBackgroundResId)
            // The drawable is assigned without a null check, so a null result from DrawableUtils
            // clears the label background.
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
            tag.setTextColor(colorStateList)
        }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        backgroundHelper.onDrawableStateChanged()
    }

    /**
     * The loading icon was given as a Drawable, so the helper is told 0 for its id.
     */
    override fun setActionLoadingIcon(loadingIcon: Drawable?) {
        super.setActionLoadingIcon(loadingIcon)
        itemHelper.setActionLoadingIconResId(0)
    }

    override fun setBackgroundResource(resId: Int) {
        super.setBackgroundResource(resId)
        backgroundHelper.onSetBackgroundResource(resId)
    }

    override fun setBackgroundTintList(tint: ColorStateList?) {
        super.setBackgroundTintList(tint)
        backgroundHelper.onSetBackgroundTintList(tint)
    }

    override fun setEndIcon(icon: Drawable?) {
        super.setEndIcon(icon)
        itemHelper.setEndIconResId(0)
    }

    /**
     * An id-based tint is passed on to the helper as given.
     */
    override fun setEndIconTint(tintResId: Int) {
        super.setEndIconTint(tintResId)
        itemHelper.setEndIconTintResId(tintResId)
    }

    override fun setItemShapeLayerTint(@ColorRes shapeColorRes: Int) {
        super.setItemShapeLayerTint(shapeColorRes)
        itemHelper.setShapeLayerTintResId(shapeColorRes)
    }

    override fun setStartIcon(icon: Drawable?) {
        super.setStartIcon(icon)
        itemHelper.setStartIconResId(0)
    }

    override fun setStartIconTint(tintResId: Int) {
        super.setStartIconTint(tintResId)
        itemHelper.setStartIconTintResId(tintResId)
    }

    /**
     * Here the id is known, so the helper records it instead of 0.
     */
    override fun setEndIcon(resId: Int) {
        super.setEndIcon(resId)
        itemHelper.setEndIconResId(resId)
    }

    override fun setEndIconTint(tint: ColorStateList?) {
        super.setEndIconTint(tint)
        itemHelper.setEndIconTintResId(0)
    }

    /**
     * A ColorStateList has no id, so the helper's shape-layer tint id is reset to 0.
     */
    override fun setItemShapeLayerTint(shapeColorList: ColorStateList) {
        super.setItemShapeLayerTint(shapeColorList)
        itemHelper.setShapeLayerTintResId(0)
    }

    override fun setStartIcon(resId: Int) {
        super.setStartIcon(resId)
        itemHelper.setStartIconResId(resId)
    }

    /**
     * Resets the start icon tint id to 0, because the tint now comes from a ColorStateList.
     */
    override fun setStartIconTint(tint: ColorStateList?) {
        super.setStartIconTint(tint)
        itemHelper.setStartIconTintResId(0)
    }
}
