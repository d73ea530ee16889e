/*
 * A Runnable that speaks a piece of text through the root of a view, holding the view only weakly.
 */
package app.accessibility

import android.view.View
import java.lang.ref.WeakReference

class AccessibilityAnnouncer(announceView: View, private var announceText: CharSequence?) : Runnable {
    private val announceViewRef: WeakReference<View> = WeakReference(announceView)

    fun setAnnounceText(announceText: CharSequence?) {
        this.announceText = announceText
    }

    override fun run() {
        // If the view has been garbage collected, the method returns without announcing.
        val view = announceViewRef.get() ?: return
        view.rootView?.announceForAccessibility(announceText)
    }
}
