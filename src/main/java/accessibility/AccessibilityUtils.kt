package accessibility

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.accessibility.joinWithSeparator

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

    /** The node-info providers of one view, kept on the view: a second call gets the same ones. */
    @JvmStatic
    fun forView(view: View): NodeInfoProviders = ViewCompat.getAccessibilityDelegate(view) as? NodeInfoProviders
        ?: NodeInfoProviders().also { ViewCompat.setAccessibilityDelegate(view, it) }

    @JvmStatic
    @JvmOverloads
    fun joinDescription(parts: Array<out String>, isBlank: Boolean? = false): String = joinWithSeparator(parts, isBlank)

    @JvmStatic
    @JvmOverloads
    fun joinContentDescription(parts: Array<out String>, isBlank: Boolean? = false): String = joinWithSeparator(parts, isBlank)

    @JvmStatic
    @JvmOverloads
    fun appendContentDescription(parts: Array<out String>, isBlank: Boolean? = false): String = joinWithSeparator(parts, isBlank)

    /** Description and checked state read each time the node info is built; a null description keeps the view's own. */
    class NodeInfoProviders : AccessibilityDelegateCompat() {
        private var description: (() -> String?)? = null
        private var checked: (() -> Boolean)? = null

        fun withContentDescription(provider: () -> String?): NodeInfoProviders = apply { description = provider }

        fun withCheckedState(provider: () -> Boolean): NodeInfoProviders = apply { checked = provider }

        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            description?.invoke()?.let { info.contentDescription = it }
            checked?.let { info.isChecked = it() }
        }
    }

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
