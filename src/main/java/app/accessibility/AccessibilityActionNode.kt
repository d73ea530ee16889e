/*
 * Mutable holder that pairs an action label with the callback it triggers.
 */
package app.accessibility

data class AccessibilityActionNode(
  var actionName: String? = null,
  var actionListener: (() -> Unit)? = null,
)
