/*
 * Wraps TPWheelSecondView so a skin can recolor it. Its background tint helper and wheel color
 * helper read attributes during construction, and applySkin re-applies both. Changes to background
 * resource, tint list or drawable state reach the tint helper after super handles them.
 */
package skin.support.tpdesign.picker

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.jaltatia.design.picker.internal.TPWheelSecondView
import ui.BackgroundHelper

class SkinTPWheelSecondView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): TPWheelSecondView(context, attrs, defStyleAttr) {

    private val backgroundTintHelper: BackgroundHelper = BackgroundHelper(this)

    private val wheelViewHelper: WheelViewSkin = WheelViewSkin(this)

    init {
        backgroundTintHelper.loadAttributes(attrs, defStyleAttr)
        wheelViewHelper.loadAttributes(attrs, defStyleAttr)
    }

    /**
     * Background tint is re-applied before the wheel colors, from ids the helpers loaded in init.
     */
    fun applySkin() {
        backgroundTintHelper.applyBackgroundTint()
        wheelViewHelper.applyAllColors()
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        backgroundTintHelper.applyDrawableState()
    }

    override fun setBackgroundResource(resId: Int) {
        super.setBackgroundResource(resId)
        backgroundTintHelper.applyBackgroundResource(resId)
    }

    override fun setBackgroundTintList(tint: ColorStateList?) {
        super.setBackgroundTintList(tint)
        backgroundTintHelper.applyBackgroundTintList(tint)
    }
}
