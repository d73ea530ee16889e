/*
 * React Native event reporting that a capture button was released. It sends the key code to
 * JavaScript under "keyCode", with the event name captureButtonPressOut.
 */
package app.events

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

class CaptureButtonPressOutEvent(surfaceId: Int, viewId: Int, private val keyCode: Int) : Event<CaptureButtonPressOutEvent>(surfaceId, viewId) {
  override fun getEventName(): String = EVENT_NAME

  override fun getEventData(): WritableMap {
    val eventData = Arguments.createMap()
    eventData.putInt("keyCode", keyCode)
    return eventData
  }

  companion object {
    const val EVENT_NAME = "captureButtonPressOut"
  }
}
