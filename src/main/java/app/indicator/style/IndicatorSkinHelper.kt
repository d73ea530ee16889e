/*
 * Applies skin resources to a page indicator by storing an indicator drawable id and a tint color
 * id, running each through ResourceIdResolver.checkResourceId and pushing the results to the view.
 * A BackgroundHelper delegate separately receives the tint resource, the tint list and reset
 * calls. setTintResource only stores the id and forwards it to the delegate, so the stored tint
 * reaches the indicator itself only when setIndicatorResource runs.
 */
package app.indicator.style

import android.content.res.ColorStateList
import androidx.annotation.DrawableRes
import com.jaltatia.design.indicator.TPPageIndicator
import skin.DrawableUtils
import skin.SkinColorUtils
import ui.BackgroundHelper
import ui.ResourceIdResolver

class IndicatorSkinHelper(private val indicatorView: TPPageIndicator) : ResourceIdResolver() {

    private val indicatorTintDelegate: BackgroundHelper = BackgroundHelper(indicatorView)

    private var indicatorResId: Int = 0

    private var tintResId: Int = 0

    fun reset() {
        indicatorTintDelegate.reset()
    }

    fun setTintResource(resId: Int) {
        tintResId = resId
        indicatorTintDelegate.setTintResource(resId)
    }

    fun setIndicatorResource(@DrawableRes resId: Int) {
        indicatorResId = resId
        applyIndicatorDrawable()

        // Reapplies the stored tint after the new drawable so the tint lands on it, using whatever
        // id setTintResource last stored.
        applyTintColor()
    }

    fun setTintList(tint: ColorStateList?) {
        indicatorTintDelegate.setTintList(tint)
    }

    private fun applyIndicatorDrawable() {
        // A checked id of 0 means there is nothing to apply
        indicatorResId = ResourceIdResolver.checkResourceId(indicatorResId)
        if (indicatorResId != 0) {
            val drawable = DrawableUtils.getDrawable(indicatorView.context, indicatorResId)
            indicatorView.setIndicator(drawable)
        }
    }

    private fun applyTintColor() {
        // A checked id of zero, including the initial value, skips tinting, and a null color state
        // list leaves the view untouched.
        tintResId = ResourceIdResolver.checkResourceId(tintResId)
        if (tintResId == 0) {
            return
        }
        val color = SkinColorUtils.getColorStateList(indicatorView.context, tintResId)
        color?.let {
            indicatorView.setTintIndicator(it)
        }
    }
}
