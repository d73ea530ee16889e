@file:JvmName("AccessibilityUtils")

package app.accessibility

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.TextView
import androidx.core.view.ViewCompat

fun View.focusIfTalkBackEnabled() {
    if (isTalkBackEnabled(context)) {
        // Posting moves the focus request past the current UI work instead of running it in the
        // middle of the caller.
        post { focusViewAndNotify(this) }
    }
}

private fun focusViewAndNotify(view: View) {
    view.requestFocus()
    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
}

fun View.getOrCreateAccessibilityDelegate(): AccessibilityBuilder {
    var delegate = ViewCompat.getAccessibilityDelegate(this) as? AccessibilityBuilder

    if (delegate == null) {
        delegate = AccessibilityDelegate()
        ViewCompat.setAccessibilityDelegate(this, delegate)
    }
    return delegate
}

/**
 * The sentinel string means the contentDescription is left as it is, and only the delegate is
 * ensured.
 */
fun View.ensureAccessibilityDelegate(): AccessibilityBuilder = setContentDescriptionAndDelegate(
    "ACCESS_DEFAULT_CONTENT_DESCRIPTION"
)

fun View.setContentDescriptionAndDelegate(contentDescription: String): AccessibilityBuilder {
    if (contentDescription != "ACCESS_DEFAULT_CONTENT_DESCRIPTION") {
        this.contentDescription = contentDescription
    }

    return getOrCreateAccessibilityDelegate()
}

/**
 * A node matches when its bounds equal or enclose the candidate's bounds and the descriptions are
 * equal. An empty list gives false.
 */
fun containsSimilarNode(children: List<VirtualNode>, viewTemp: VirtualNode): Boolean {
    return children.any { node ->
        (node.bounds == viewTemp.bounds || node.bounds.contains(viewTemp.bounds)) &&
                node.contentDescription == viewTemp.contentDescription
    }
}

fun isTalkBackEnabled(context: Context): Boolean {
    val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    // TalkBack counts as on only when the manager is enabled and touch exploration is also on.
    return accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled
}

/**
 * Checks whether the text within a TextView is truncated.
 *
 * This method compares the total number of lines in the text layout with the maximum number of
 * lines set for the TextView, and checks the last line for ellipsized text.
 *
 * @return `true` if the text exceeds the maximum number of lines or its last line is ellipsized,
 *   `false` otherwise or when the TextView has no layout yet.
 */
fun TextView.isTextEllipsized(): Boolean {
    val textLayout = layout ?: return false
    val maxLines = maxLines
    val lineCount = textLayout.lineCount

    // For example, with maxLines 2 and a layout of three lines this returns true without checking
    // the ellipsis count.
    return if (lineCount > maxLines) {
        true
    } else textLayout.getEllipsisCount(lineCount - 1) > 0
}

@JvmOverloads
fun joinWithSeparator(ts: Array<out String>, isBlank: Boolean? = false): String {
    // The separator is skipped after empty entries. For example, ["a", "", "b"] builds the format
    // "%s, %s%s" and returns "a, b".
    val separator = if (isBlank == true) " " else ", "
    var format = ""
    ts.forEachIndexed { i, text ->
        format += "%s"
        if (i != ts.size - 1 && text.isNotEmpty()) {
            format += separator
        }
    }
    // The entries go in as arguments rather than into the format, so a '%' inside an entry is
    // printed as is.
    val result = String.format(format, *ts)
    return result.removeSuffix(separator)
}

fun View.setTraversalAfter(id: Int) {
    accessibilityTraversalAfter = id
}
