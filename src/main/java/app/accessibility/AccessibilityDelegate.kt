/*
 * An accessibility delegate that is also its own builder. Configuration calls store flags, labels
 * and lambdas. Each time the framework builds node info for the host, these are applied on top of
 * the default info, and the providers are invoked at that moment. Custom actions are kept in a map
 * keyed by action id. They are advertised while the node is built and run when a service performs
 * them.
 */
package app.accessibility

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.SeekBar
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import java.util.TreeMap

class AccessibilityDelegate : AccessibilityDelegateCompat(), AccessibilityBuilder {
    /**
     * This map is created on the first addCustomAction call and is null until then. As a TreeMap
     * it keeps ids in ascending order, which is the order actions are added to the node.
     */
    private var customActions: TreeMap<Int, AccessibilityActionNode>? = null
    /**
     * Ids listed here are stripped from the node on the next build, and the list is then emptied,
     * so each removal applies once.
     */
    private var actionsToRemove: MutableList<Int>? = null
    private var focusable: Boolean = false
    private var visibleToUser: Boolean = false
    private var enabled: Boolean = false
    private var visibleToUserProvider: (() -> Boolean)? = null
    private var textProvider: (() -> String?)? = null
    private var contentDescriptionProvider: (() -> String?)? = null
    private var enabledProvider: (() -> Boolean)? = null
    private var accessibilityEventListener: (() -> Unit)? = null
    private var initializeListener: ((View, AccessibilityNodeInfoCompat) -> Unit)? = null
    private var className: String? = null
    private var clickActionLabel: String? = null
    private var heading: Boolean? = null
    /**
     * Set by the scroll action methods. When true, the node's class name becomes SeekBar at the
     * end of each build, overriding className.
     */
    private var seekBarRole: Boolean? = null

    override fun setEnabledProvider(enabledProvider: (() -> Boolean)?): AccessibilityBuilder = apply {
        this.enabledProvider = enabledProvider
    }

    override fun setTextProvider(textProvider: (() -> String?)?): AccessibilityBuilder = apply {
        this.textProvider = textProvider
    }

    override fun setContentDescriptionProvider(contentDescriptionProvider: (() -> String?)?): AccessibilityBuilder = apply {
        this.contentDescriptionProvider = contentDescriptionProvider
    }

    /**
     * A null action is ignored. Otherwise the listener is registered under ACTION_SCROLL_BACKWARD
     * with the label "Scroll Down", replacing any earlier listener for that id.
     */
    override fun addScrollDownAction(element: (() -> Unit)?): AccessibilityBuilder = apply {
        element?.let {
            seekBarRole = true
            addCustomAction(
                AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD,
                "Scroll Down",
                it
            )
        }
    }

    override fun setClassName(className: String): AccessibilityBuilder = apply {
        this.className = className
    }

    override fun setButtonClassName(): AccessibilityBuilder = apply {
        setClassName(Button::class.java.name)
    }

    override fun setInitializeListener(initializeListener: (View, AccessibilityNodeInfoCompat) -> Unit): AccessibilityBuilder = apply {
        this.initializeListener = initializeListener
    }

    override fun addScrollUpAction(element: (() -> Unit)?): AccessibilityBuilder = apply {
        element?.let {
            seekBarRole = true
            addCustomAction(
                AccessibilityNodeInfo.ACTION_SCROLL_FORWARD,
                "Scroll Up",
                it
            )
        }
    }


    override fun setHeading(): AccessibilityBuilder = apply {
        heading = true
    }

    /**
     * An id that is already present is updated in place rather than getting a second entry. For
     * example, calling with id 5 and "A", then id 5 and "B", leaves one action labelled "B" with
     * the second listener.
     */
    fun addCustomAction(actionId: Int, actionText: String, clickListener: () -> Unit): AccessibilityBuilder = apply {
        if (customActions == null) customActions = TreeMap()

        if (customActions?.containsKey(actionId) == true) {
            customActions?.get(actionId)?.let { action ->
                action.actionName = actionText
                action.actionClickListener = clickListener
            }
        } else {
            customActions?.put(actionId, AccessibilityActionNode(
              actionText,
              clickListener
            ))
        }
    }

    /**
     * Entry type for customActions. An entry is advertised only when both its label and its
     * listener are non-null.
     */
    data class AccessibilityActionNode(var actionName: String?, var actionClickListener: (() -> Unit)?)

    fun isFocusable(): Boolean {
        return focusable
    }

    fun isVisibleToUser(): Boolean {
        return visibleToUser
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun setVisibleToUser(visibleToUser: Boolean) {
        this.visibleToUser = visibleToUser
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * initializeListener runs after the default info is filled in, so its edits to text, class
     * name or description can be overwritten by the later steps here.
     */
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        initializeListener?.invoke(host, info)

        // update if these things can change:
        visibleToUserProvider?.let { setVisibleToUser(it.invoke()) }
        enabledProvider?.let { setEnabled(it.invoke()) }

        // These values come from the fields, refreshed just above when a provider is present.
        // Without a provider a field is applied only when true; otherwise the super call's value stays.
        if (visibleToUserProvider != null || isVisibleToUser()) info.setVisibleToUser(isVisibleToUser())
        if (enabledProvider != null || isEnabled()) info.setEnabled(isEnabled())
        // Focusable is applied only when true, so a false value leaves the default info's setting
        // in place.
        if (isFocusable()) info.setFocusable(isFocusable())

        // If there is no provider, or the provider returns null, the text already in the info is
        // kept.
        val text = textProvider?.invoke()
        text?.let { info.setText(it) }

        className?.let { info.setClassName(it) }

        val opDescription = contentDescriptionProvider?.invoke()
        opDescription?.let { info.setContentDescription(it) }


        clickActionLabel?.let {
            info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                AccessibilityNodeInfo.ACTION_CLICK,
                it))
        }

        // Any non-null value marks the node as a heading; the stored value itself is not read.
        if (heading != null) {
            info.setHeading(true)
        }

        // The framework node is unwrapped so that each action carries its label. Entries that lack
        // a label or a listener are skipped.
        customActions?.let {
            for (actionId in it.keys) {
                it[actionId]?.let { action ->
                    if (action.actionName != null && action.actionClickListener != null) {
                        info.unwrap().addAction(
                          AccessibilityNodeInfo.AccessibilityAction(
                            actionId, action.actionName))
                    }
                }
            }
        }

        // This runs after the custom actions are added, so an id listed both here and in
        // customActions ends up removed.
        actionsToRemove?.let {
            for (actionId in it) {
                info.unwrap().removeAction(AccessibilityNodeInfo.AccessibilityAction(actionId, null))
            }
            it.clear()
        }

        // Applied last so that the SeekBar role wins over className and over anything set by
        // initializeListener.
        if (seekBarRole == true) {
            info.setClassName(SeekBar::class.java.name)
        }
    }

    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        // When a custom listener handles the action it runs and the call reports success;
        // otherwise the default handling decides the result.
        customActions?.let {
            // If the id is present but its listener is null, the call falls through to the default
            // handling.
            if (it.containsKey(action)) {
                it[action]?.actionClickListener?.let { listener ->
                    listener.invoke()
                    return true
                }
            }
        }

        return super.performAccessibilityAction(host, action, args)
    }

    override fun sendAccessibilityEvent(host: View, eventType: Int) {
        // Only accessibility-focus events trigger the listener; every event type is still passed
        // on to the default sending.
        if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
            accessibilityEventListener?.invoke()
        }
        super.sendAccessibilityEvent(host, eventType)
    }
}
