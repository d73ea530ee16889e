package colorutil

import android.view.View
import androidx.annotation.AttrRes
import com.google.android.material.color.MaterialColors

/** Theme colour lookup and blending of the design widgets, over Material's MaterialColors. */
object ColorUtils {
    @JvmStatic
    fun resolveViewColor(view: View, @AttrRes attr: Int): Int = MaterialColors.getColor(view, attr)

    /** [overlay] laid over [background] at [ratio] opacity: 1 gives the overlay, 0 the background. */
    @JvmStatic
    fun blendColors(background: Int, overlay: Int, ratio: Float): Int = MaterialColors.layer(background, overlay, ratio)
}
