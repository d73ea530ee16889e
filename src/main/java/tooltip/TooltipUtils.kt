package tooltip

import android.view.View
import androidx.appcompat.widget.TooltipCompat

/** Long-press tooltips of the design widgets; null removes the tooltip. */
object TooltipUtils {
    @JvmStatic
    fun setTooltip(view: View, text: CharSequence?) {
        TooltipCompat.setTooltipText(view, text)
    }
}
