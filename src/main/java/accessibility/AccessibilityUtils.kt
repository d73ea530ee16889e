package accessibility

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Accessibility checks shared by the design widgets.
 */
object AccessibilityUtils {
    /** True while an accessibility service such as TalkBack is on. */
    @JvmStatic
    fun isAccessibilityEnabled(context: Context): Boolean =
        (context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)?.isEnabled == true

    /** Accessibility settings of one view, chained. */
    @JvmStatic
    fun of(view: View): ViewAccessibility = ViewAccessibility(view)

    class ViewAccessibility(private val view: View) {
        fun asHeading(): ViewAccessibility = apply { ViewCompat.setAccessibilityHeading(view, true) }

        fun onInitializeNodeInfo(block: (View, AccessibilityNodeInfoCompat) -> Unit): ViewAccessibility = apply {
            ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    block(host, info)
                }
            })
        }
    }
}
