/*
 * Sends a gesture event through the UIManagerModule event dispatcher of a React context.
 */
package app.gesture

import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.events.Event

internal fun ReactContext.dispatchToUIManager(event: Event<*>) {
  try {
    val uiManager =
      getNativeModule(UIManagerModule::class.java)!!
    uiManager.eventDispatcher.dispatchEvent(event)
  } catch (e: NullPointerException) {
    throw Exception("Couldn't get an instance of UIManagerModule. Gesture Handler is unable to send an event.", e)
  }
}
