/*
 * Extends an immersive coordinator layout so that its status bar background and its view
 * background are tracked as resource ids. At construction the statusBarBackground attribute is
 * read, passed through ResourceIdResolver.resolve, loaded with DrawableUtils and set as the status
 * bar background. Changes to the background resource, the background tint and the drawable state
 * are passed to BackgroundHelper after the superclass has handled them.
 */
package skin.support.tpdesign.layout

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.jaltatia.design.layout.TPImmersiveCoordinatorLayout
import ui.attrs.AttrIds
import ui.attrs.StyleResIds
import ui.attrs.StyleableAttrIds
import resource.DrawableUtils
import ui.BackgroundHelper
import ui.ResourceIdResolver

class SkinTPImmersiveCoordinatorLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = AttrIds.coordinatorLayoutStyle
) : TPImmersiveCoordinatorLayout(context, attrs, defStyleAttr) {

    private val backgroundHelper: BackgroundHelper? = BackgroundHelper(this)

    private var statusBarBackgroundResId = 0

    init {
        backgroundHelper?.loadAttributes(attrs, defStyleAttr)

        // The default widget style is used only when no style attribute is given
        var a = if (defStyleAttr == 0) context.obtainStyledAttributes(
            attrs, StyleableAttrIds.SkinMaterialCoordinatorLayout, 0, StyleResIds.Widget_Support_CoordinatorLayout
        )
        else context.obtainStyledAttributes(
            attrs, StyleableAttrIds.SkinMaterialCoordinatorLayout, defStyleAttr, 0
        )

        // Without this check the field stays 0, and updateStatusBarBackground then leaves the
        // status bar background the superclass set.
        if (a.hasValue(
                StyleableAttrIds.SkinMaterialCoordinatorLayout_statusBarBackground
            )
        ) {
            statusBarBackgroundResId = a.getResourceId(
                StyleableAttrIds.SkinMaterialCoordinatorLayout_statusBarBackground, 0
            )
        }
        a.recycle()

        updateStatusBarBackground()
    }

    private fun updateStatusBarBackground() {
        // The resolved id replaces the stored one, so a later call resolves from it rather than
        // from the raw attribute value.
        statusBarBackgroundResId = ResourceIdResolver.resolve(statusBarBackgroundResId)
        if (statusBarBackgroundResId != 0) {
            val drawable = DrawableUtils.getDrawable(context, statusBarBackgroundResId)
            // A null drawable leaves the current status bar background in place.
            drawable?.let {
                setStatusBarBackground(it)
            }
        }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        backgroundHelper?.onDrawableStateChanged()
    }

    override fun setBackgroundResource(resId: Int) {
        super.setBackgroundResource(resId)
        backgroundHelper?.onSetBackgroundResource(resId)
    }

    override fun setBackgroundTintList(tintList: ColorStateList?) {
        super.setBackgroundTintList(tintList)
        backgroundHelper?.onSetBackgroundTintList(tintList)
    }

    /**
     * The superclass first sets the background from resId. The skin drawable then replaces it, but
     * only when the resolved id is non-zero and a drawable loads.
     */
    override fun setStatusBarBackgroundResource(resId: Int) {
        super.setStatusBarBackgroundResource(resId)
        statusBarBackgroundResId = resId
        updateStatusBarBackground()
    }
}
