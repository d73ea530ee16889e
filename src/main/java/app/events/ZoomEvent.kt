/*
 * React Native event that sends the zoom value to JavaScript as topZoom, with the double under the
 * "zoom" key.
 */
package app.events

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

class ZoomEvent(surfaceId: Int, viewId: Int, private val zoom: Double) : Event<ZoomEvent>(surfaceId, viewId) {
  override fun getEventName(): String = EVENT_NAME

  override fun getEventData(): WritableMap {
    val data = Arguments.createMap()
    data.putDouble("zoom", zoom)
    return data
  }

  companion object {
    const val EVENT_NAME = "topZoom"
  }
}
