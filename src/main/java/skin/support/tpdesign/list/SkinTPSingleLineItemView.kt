/*
 * Extends a single-line list item so that several of its parts are tracked by resource id: the
 * description text color, the background, and the item parts handled by ListItemTintHelper. At
 * construction BackgroundHelper and ListItemTintHelper load their attributes first, and then the
 * description color id is read, resolved and applied. Each icon, tint and shape-layer setter runs
 * the superclass setter and then reports an id to ListItemTintHelper. Setters that take an id
 * report that id, and setters that take a Drawable or ColorStateList report 0.
 */
package skin.support.tpdesign.list

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorRes
import com.jaltatia.design.list.TPSingleLineItemView
import itemview.ListItemTintHelper
import ui.attrs.AttrIds
import ui.attrs.StyleResIds
import ui.attrs.StyleableAttrIds
import resource.SkinColorUtils
import ui.BackgroundHelper
import ui.ResourceIdResolver
import ui.SkinTypedArray

class SkinTPSingleLineItemView @JvmOverloads constructor(context: Context,
                                                         attrs: AttributeSet? = null,
                                                         defStyleAttr: Int = AttrIds.singleLineItemStyle,
                                                         defStyleRes: Int = StyleResIds.Widget_TPDesign_List_Single) : TPSingleLineItemView(context, attrs, defStyleAttr, defStyleRes) {

    private val backgroundHelper: BackgroundHelper = BackgroundHelper(this)
    /**
     * Wraps the superclass's itemViewHelper, which already exists here because the superclass
     * constructor has run.
     */
    private val itemHelper = ListItemTintHelper(this.itemViewHelper)

    /**
     * Stays 0 when the attribute is absent, and applyDescriptionTextColor then leaves the
     * description color unchanged.
     */
    private var descriptionTextColorResId: Int = 0

    init {
        backgroundHelper.loadAttributesWithStyleRes(attrs, defStyleAttr, defStyleRes)
        itemHelper.loadAttributes(attrs, defStyleAttr, defStyleRes)
        val a = SkinTypedArray.obtainStyledAttributes(context, attrs, StyleableAttrIds.TPSingleLineItemView, defStyleAttr, defStyleRes)
        // The index and the array both come from the TPSingleLineItemView styleable.
        if (a.hasValue(StyleableAttrIds.TPSingleLineItemView_itemDescriptionTextColor)) {
            descriptionTextColorResId = a.getResourceId(StyleableAttrIds.TPSingleLineItemView_itemDescriptionTextColor, 0)
        }
        a.recycle()
        applyDescriptionTextColor()
    }

    private fun applyDescriptionTextColor() {
        // The resolved id is stored back, so the field holds the id that was applied.
        descriptionTextColorResId = ResourceIdResolver.resolve(descriptionTextColorResId)
        if (descriptionTextColorResId != 0) {
            val colorStateList = SkinColorUtils.getColorStateList(context, descriptionTextColorResId)
            description.setTextColor(colorStateList)
        }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        backgroundHelper.onDrawableStateChanged()
    }

    /**
     * A Drawable has no resource id, so 0 is reported to the helper for the loading icon.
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
     * The tint id is reported to the helper as given; this class does not resolve it.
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

    override fun setEndIcon(resId: Int) {
        super.setEndIcon(resId)
        itemHelper.setEndIconResId(resId)
    }

    override fun setEndIconTint(tint: ColorStateList?) {
        super.setEndIconTint(tint)
        itemHelper.setEndIconTintResId(0)
    }

    /**
     * A ColorStateList set directly carries no id, so the shape-layer tint id becomes 0.
     */
    override fun setItemShapeLayerTint(shapeColorList: ColorStateList) {
        super.setItemShapeLayerTint(shapeColorList)
        itemHelper.setShapeLayerTintResId(0)
    }

    override fun setStartIcon(resId: Int) {
        super.setStartIcon(resId)
        itemHelper.setStartIconResId(resId)
    }

    override fun setStartIconTint(tint: ColorStateList?) {
        super.setStartIconTint(tint)
        itemHelper.setStartIconTintResId(0)
    }
}
