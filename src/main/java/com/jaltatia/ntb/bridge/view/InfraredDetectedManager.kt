/*
 * Hosts a React Native view named "InfraredDetectedView" and, on the "create" command, puts an
 * InfraredPreviewFragment into the child ViewGroup whose id JS passes. It then lays that ViewGroup
 * out by hand on every frame while it is attached. Native code sends "onScanning" events through
 * the static sendEvent/emitEvent, which use the context of the last manager built and the id from
 * the last command. Events sent before a manager exists are dropped, and events sent before any
 * command target id -1.
 */
package com.jaltatia.ntb.bridge.view

import android.annotation.SuppressLint
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.events.RCTEventEmitter
import kotlin.jvm.JvmStatic

class InfraredDetectedManager(private val reactContext: ReactApplicationContext) :
    ViewGroupManager<FrameLayout>() {
    companion object {
        private const val REACT_CLASS = "InfraredDetectedView"
        private const val EVENT_NAME = "onScanning"
        private const val COMMAND_CREATE = 1
        /**
         * Set in init, so the most recently constructed manager's context wins; it stays null
         * until one is built.
         */
        private var managerReactContext: ReactContext? = null
        /**
         * Overwritten on every command, including command ids that do nothing.
         */
        private var nativeId: Int = -1

        @JvmStatic
        fun sendEvent(map: WritableMap) {
            emitEvent(map)
        }

        @JvmStatic
        fun emitEvent(event: WritableMap) {
            // With no context yet, the safe-call chain stops and the event is silently dropped.
            managerReactContext?.getJSModule(RCTEventEmitter::class.java)
                ?.receiveEvent(nativeId, EVENT_NAME, event)
        }
    }

    init {
        managerReactContext = reactContext
    }

    private fun createFragment(root: FrameLayout, reactNativeViewId: Int) {
        // Throws if neither root nor any of its descendants has this id.
        val parentView = root.findViewById<ViewGroup>(reactNativeViewId)!!
        setupLayout(parentView)
        val myFragment = InfraredPreviewFragment()
        // The cast throws if currentActivity is null or is not a FragmentActivity.
        val activity = reactContext.currentActivity as FragmentActivity
        // The view id serves as both container and tag, so id 42 gives tag "42"; commit() runs the
        // transaction later, not immediately.
        activity.supportFragmentManager
            .beginTransaction()
            .replace(reactNativeViewId, myFragment, reactNativeViewId.toString())
            .commit()
    }

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    private fun manuallyLayoutChildren(view: View) {
        // 获取status bar height
        val statusBarHeightId = reactContext.resources.getIdentifier("status_bar_height", "dimen", "android")
        // Stays 0 when the platform dimension is not found, since getIdentifier then returns 0.
        var statusBarHeight = 0
        if (statusBarHeightId > 0) {
            statusBarHeight = reactContext.resources.getDimensionPixelSize(statusBarHeightId)
        }
        val width = reactContext.resources.displayMetrics.widthPixels
        // For example, 2340 display pixels plus a 63-pixel status bar gives 2403.
        val height: Int = reactContext.resources.displayMetrics.heightPixels + statusBarHeight
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST)
        )
        // Layout always uses the full width and height, whatever size the view measured itself to.
        view.layout(0, 0, width, height)
    }

    private fun setupLayout(b: View) {
        val callback = object : Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                manuallyLayoutChildren(b)
                // Lets global-layout listeners in this view's tree react to each manual layout
                // pass.
                b.viewTreeObserver.dispatchOnGlobalLayout()
                // Re-posting from inside the callback keeps this running on every frame while the
                // view is attached; it is removed on detach and posted again on re-attach.
                Choreographer.getInstance().postFrameCallback(this)
            }
        }
        b.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removing first keeps the callback from being queued twice if it was already
                // posted below.
                Choreographer.getInstance().removeFrameCallback(callback)
                Choreographer.getInstance().postFrameCallback(callback)
            }

            override fun onViewDetachedFromWindow(v: View) {
                Choreographer.getInstance().removeFrameCallback(callback)
            }
        })
        // If the view is already attached, the attach listener will not fire for this attachment,
        // so the callback is posted here.
        if (b.isAttachedToWindow) {
            Choreographer.getInstance().postFrameCallback(callback)
        }
    }

    override fun getName(): String {
        return REACT_CLASS
    }

    override fun createViewInstance(reactContext: ThemedReactContext): FrameLayout {
        return FrameLayout(reactContext)
    }

    override fun receiveCommand(root: FrameLayout, commandId: String, args: ReadableArray?) {
        super.receiveCommand(root, commandId, args)
        // Throws IllegalArgumentException when args is null; the first element must be the view
        // id.
        val reactNativeViewId = requireNotNull(args).getInt(0)
        nativeId = reactNativeViewId
        // Throws NumberFormatException for a non-numeric command id; "1" maps to "create" through
        // getCommandsMap.
        when (commandId.toInt()) {
            COMMAND_CREATE -> createFragment(root, reactNativeViewId)
        }
    }

    override fun getCommandsMap(): Map<String, Int> {
        return mapOf("create" to COMMAND_CREATE)
    }

    /**
     * Registers "onScanning" as a direct event, so JS receives it through a prop of the same name.
     */
    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any> {
        return MapBuilder.builder<String, Any>().put(
            EVENT_NAME,
            MapBuilder.of("registrationName", EVENT_NAME),
        ).build()
    }
}
