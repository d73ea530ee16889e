/*
 * Extends TPBlankView so that its blank label, label colour, loading label, action text and action
 * text colour come from resource ids that SkinColorUtils can load again. The init block reads
 * those ids from XML attributes. Each apply method then passes its id through
 * ResourceIdResolver.resolve, stores the result and, if it is nonzero, pushes the loaded value to
 * the base view. Setters that take an Int id record it and reapply it; setters that take a literal
 * CharSequence or ColorStateList set the id to 0, so the apply step skips it. Background resource,
 * background tint and drawable-state changes are also forwarded to a BackgroundHelper.
 */
package skin.support.tpdesign.blank

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.jaltatia.design.blank.TPBlankView
import resutils.SkinColorUtils
import kotlin.jvm.JvmOverloads
import ui.BackgroundHelper
import ui.ResourceIdResolver
import ui.SkinTypedArray
import ui.attrs.AttrIds
import ui.attrs.StyleResIds
import ui.attrs.StyleableAttrIds

internal class SkinTPBlankView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.blankViewStyle,
    defStyleRes: Int = StyleResIds.Widget_TPDesign_BlankView
) : TPBlankView(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Declared above the init block, so it is constructed before init calls loadAttributes on it.
     */
    private val helper: BackgroundHelper = BackgroundHelper(this)

    /**
     * Each id stays 0 when its attribute is absent or a literal value has replaced it, and 0 makes
     * the matching apply method do nothing.
     */
    private var blankTextResId: Int = 0
    private var blankLabelColorResId: Int = 0
    private var loadingTextResId: Int = 0
    private var blankActionTextResId: Int = 0
    private var blankActionTextColorResId: Int = 0

    init {
        helper.loadAttributes(attrs, defStyleAttr, defStyleRes)
        SkinTypedArray.obtain(
            this.context,
            attrs,
            StyleableAttrIds.SkinTPBlankView,
            defStyleAttr,
            defStyleRes
        ).apply {
            // Only attributes that are present overwrite the 0 defaults, and apply returns the
            // same array so that recycle runs once, after every read.
            if (hasValue(StyleableAttrIds.SkinTPBlankView_android_text)) {
                blankTextResId = getResourceId(StyleableAttrIds.SkinTPBlankView_android_text, 0)
            }
            if (hasValue(StyleableAttrIds.SkinTPBlankView_android_textColor)) {
                blankLabelColorResId = getResourceId(StyleableAttrIds.SkinTPBlankView_android_textColor, 0)
            }
            if (hasValue(StyleableAttrIds.SkinTPBlankView_loadingText)) {
                loadingTextResId = getResourceId(StyleableAttrIds.SkinTPBlankView_loadingText, 0)
            }
            if (hasValue(StyleableAttrIds.SkinTPBlankView_actionText)) {
                blankActionTextResId = getResourceId(StyleableAttrIds.SkinTPBlankView_actionText, 0)
            }
            if (hasValue(StyleableAttrIds.SkinTPBlankView_actionTextColor)) {
                blankActionTextColorResId =
                    getResourceId(StyleableAttrIds.SkinTPBlankView_actionTextColor, 0)
            }
        }.recycle()

        // Each apply method calls super's setter rather than this class's override, because the
        // CharSequence and ColorStateList overrides would reset the id just loaded back to 0.
        applyBlankLabel()
        applyBlankLabelColor()
        applyLoadingLabel()
        applyBlankActionText()
        applyBlankActionTextColor()
    }

    private fun applyBlankActionText() {
        blankActionTextResId = ResourceIdResolver.resolve(blankActionTextResId)
        if (blankActionTextResId != 0) {
            super.setBlankActionText(SkinColorUtils.getString(context, blankActionTextResId))
        }
    }

    private fun applyBlankActionTextColor() {
        blankActionTextColorResId = ResourceIdResolver.resolve(blankActionTextColorResId)
        if (blankActionTextColorResId != 0) {
            val textColor = SkinColorUtils.getColorStateList(context, blankActionTextColorResId)
            super.setBlankActionTextColor(textColor)
        }
    }

    private fun applyLoadingLabel() {
        loadingTextResId = ResourceIdResolver.resolve(loadingTextResId)
        if (loadingTextResId != 0) {
            super.setLoadingLabel(SkinColorUtils.getString(context, loadingTextResId))
        }
    }

    private fun applyBlankLabelColor() {
        blankLabelColorResId = ResourceIdResolver.resolve(blankLabelColorResId)
        if (blankLabelColorResId != 0) {
            val textColor = SkinColorUtils.getColorStateList(context, blankLabelColorResId)
            super.setBlankLabelColor(textColor)
        }
    }

    private fun applyBlankLabel() {
        blankTextResId = ResourceIdResolver.resolve(blankTextResId)
        if (blankTextResId != 0) {
            super.setBlankLabel(SkinColorUtils.getString(context, blankTextResId))
        }
    }

    /**
     * Passes the id to the base first, then stores it and reloads it through SkinColorUtils, so
     * the text shown is the one loaded from the resolved id.
     */
    override fun setLoadingLabel(text: Int) {
        super.setLoadingLabel(text)
        loadingTextResId = text
        applyLoadingLabel()
    }

    /**
     * A literal string has no resource id to reload, so the id is cleared and later apply calls
     * leave this text as it is.
     */
    override fun setLoadingLabel(text: CharSequence) {
        super.setLoadingLabel(text)
        loadingTextResId = 0
    }

    override fun setBlankLabelColor(color: ColorStateList) {
        super.setBlankLabelColor(color)
        blankLabelColorResId = 0
    }

    override fun setBlankActionText(text: Int) {
        super.setBlankActionText(text)
        blankActionTextResId = text
        applyBlankActionText()
    }

    override fun setBlankActionText(text: CharSequence) {
        super.setBlankActionText(text)
        blankActionTextResId = 0
    }

    override fun setBlankLabel(text: Int) {
        super.setBlankLabel(text)
        blankTextResId = text
        applyBlankLabel()
    }

    override fun setBlankActionTextColor(color: ColorStateList) {
        super.setBlankActionTextColor(color)
        blankActionTextColorResId = 0
    }

    override fun setBlankLabel(text: CharSequence) {
        super.setBlankLabel(text)
        blankTextResId = 0
    }

    /**
     * Lets the helper refresh the background each time the view's drawable state changes, for
     * example when it is pressed.
     */
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        helper.updateBackground()
    }

    /**
     * Keeps the helper's stored background id in step with the one set on the view.
     */
    override fun setBackgroundResource(resId: Int) {
        super.setBackgroundResource(resId)
        helper.setBackgroundResId(resId)
    }

    override fun setBackgroundTintList(tint: ColorStateList?) {
        super.setBackgroundTintList(tint)
        helper.setBackgroundTint(tint)
    }
}
