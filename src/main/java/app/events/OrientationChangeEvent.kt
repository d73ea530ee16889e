/*
 * React Native event that sends the UI orientation, as the integer it was built with, to
 * JavaScript as topOrientationChange under the "orientation" key.
 */
package app.events

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

/**
 * Raised when the UI Orientation changes.
 */
class OrientationChangeEvent(surfaceId: Int, viewId: Int, private val orientation: Int) : Event<OrientationChangeEvent>(surfaceId, viewId) {
  override fun getEventName(): String = EVENT_NAME

  override fun getEventData(): WritableMap {
    val data = Arguments.createMap()
    data.putInt("orientation", orientation)
    return data
  }

  companion object {
    const val EVENT_NAME = "topOrientationChange"
  }
}
