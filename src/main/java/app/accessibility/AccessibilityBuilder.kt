/*
 * Fluent interface for configuring a view's accessibility node info. Every method returns a
 * builder, so calls can chain. Text, description and enabled state are given as lambdas rather
 * than fixed values, so they can be read whenever the node is built.
 */
package app.accessibility

import android.view.View
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

interface AccessibilityBuilder {
    fun setEnabledProvider(provider: (() -> Boolean)?): AccessibilityBuilder
    fun setTextProvider(provider: (() -> String?)?): AccessibilityBuilder
    fun setContentDescriptionProvider(provider: (() -> String?)?): AccessibilityBuilder
    fun addScrollDownAction(action: (() -> Unit)?): AccessibilityBuilder
    fun setClassName(className: String): AccessibilityBuilder
    fun setButtonClassName(): AccessibilityBuilder
    fun setInitializeListener(listener: (View, AccessibilityNodeInfoCompat) -> Unit): AccessibilityBuilder
    fun addScrollUpAction(action: (() -> Unit)?): AccessibilityBuilder
    fun setHeading(): AccessibilityBuilder
}
