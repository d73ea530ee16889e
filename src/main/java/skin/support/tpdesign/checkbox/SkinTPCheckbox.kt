/*
 * Makes a checkbox skinnable by delegating to helpers for text, background, the button drawable
 * and the loading drawable. Construction creates the helpers, builds the loading helper from the
 * parent's designCompoundButtonHelper, and lets each helper read the layout attributes. Every
 * drawable state change re-applies the text, background and button skins. The setter overrides
 * call super first and then tell the matching helper the new resource or tint, so later
 * re-application keeps it.
 */
package skin.support.tpdesign.checkbox

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.TextView

import com.jaltatia.design.checkbox.TPCheckbox
import com.jaltatia.design.extentions.TPDesignCompoundButtonHelper

import ui.attrs.AttrIds

import pi.LoadingDrawableHelper

import ui.BackgroundHelper
import ui.CompoundButtonHelper
import ui.SkinTextHelper

class SkinTPCheckbox @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.checkboxStyle
) :
    TPCheckbox(context, attrs, defStyleAttr) {

    /**
     * Kotlin runs these initializers after the TPCheckbox constructor, so any override called from
     * that constructor sees these fields as null; every use goes through ?. for that case.
     */
    private var textHelper: SkinTextHelper? = SkinTextHelper(this)
    private var backgroundHelper: BackgroundHelper? = BackgroundHelper(this)
    private var compoundButtonHelper: CompoundButtonHelper? = CompoundButtonHelper(this)
    private val loadingDrawableHelper: LoadingDrawableHelper

    init {
        // The !! throws NullPointerException if the parent class did not create its compound
        // button helper.
        val helper: TPDesignCompoundButtonHelper = designCompoundButtonHelper!!
        loadingDrawableHelper = LoadingDrawableHelper(helper)

        compoundButtonHelper?.loadFromAttributes(attrs, defStyleAttr)
        backgroundHelper?.loadFromAttributes(attrs, defStyleAttr)
        textHelper?.loadFromAttributes(attrs, defStyleAttr)
        // The loading helper is the only one that reads attributes at construction but is not
        // re-applied in drawableStateChanged.
        loadingDrawableHelper.loadFromAttributes(attrs, defStyleAttr)
    }

    /**
     * This runs on each state change, such as check or press, so the three helpers re-apply their
     * skins after the platform has updated the drawable states.
     */
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        compoundButtonHelper?.applySkin()
        backgroundHelper?.applySkin()
        textHelper?.applySkin()
    }

    override fun setBackgroundResource(resId: Int) {
        super.setBackgroundResource(resId)
        backgroundHelper?.setBackgroundResId(resId)
    }

    override fun setBackgroundTintList(tint: ColorStateList?) {
        super.setBackgroundTintList(tint)
        backgroundHelper?.setBackgroundTint(tint)
    }

    override fun setButtonDrawable(resid: Int) {
        super.setButtonDrawable(resid)
        compoundButtonHelper?.setButtonDrawableResId(resid)
    }

    override fun setButtonTintList(tint: ColorStateList?) {
        super.setButtonTintList(tint)
        compoundButtonHelper?.setButtonTint(tint)
    }

    override fun setCompoundDrawablesRelativeWithIntrinsicBounds(
        start: Int, top: Int,
        end: Int, bottom: Int
    ) {
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
        textHelper?.applyCompoundDrawablesRelative(start, top, end, bottom)
    }

    override fun setCompoundDrawablesWithIntrinsicBounds(
        left: Int,
        top: Int, right: Int, bottom: Int
    ) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
        textHelper?.applyCompoundDrawables(left, top, right, bottom)
    }

    override fun setLoadingDrawable(loadingDrawable: Drawable?) {
        super.setLoadingDrawable(loadingDrawable)
        // A Drawable object carries no resource id, so the helper's recorded id is reset to 0.
        loadingDrawableHelper.setDrawableResId(0)
    }

    override fun setLoadingDrawableResource(loadingDrawableResId: Int) {
        super.setLoadingDrawableResource(loadingDrawableResId)
        // Records the id passed in, so the helper holds the same resource that super just loaded.
        loadingDrawableHelper.setDrawableResId(loadingDrawableResId)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        textHelper?.applyText()
    }

    override fun setTextAppearance(resid: Int) {
        // Applies the appearance on the platform, then lets the text helper record it.
        super.setTextAppearance(resid)
        textHelper?.applyTextAppearance(context, resid)
    }

    override fun setTextAppearance(context: Context?, resid: Int) {
        super.setTextAppearance(context, resid)
        // Both setTextAppearance overloads forward to applyTextAppearance. This one passes along a
        // context that may be null.
        textHelper?.applyTextAppearance(context, resid)
    }
}
