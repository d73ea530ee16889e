package accessibility

import android.content.Context
import android.view.accessibility.AccessibilityManager

/**
 * Accessibility checks shared by the design widgets.
 */
object AccessibilityUtils {
    /** True while an accessibility service such as TalkBack is on. */
    @JvmStatic
    fun isAccessibilityEnabled(context: Context): Boolean =
        (context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)?.isEnabled == true
}
