/*
 * React Native event that delivers an error to JavaScript as topError. The message goes under
 * "errorMessage" and may be null; each call builds a fresh map.
 */
package app.events

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

class ErrorEvent(surfaceId: Int, viewId: Int, private val errorMessage: String?) : Event<ErrorEvent>(surfaceId, viewId) {
  override fun getEventName(): String = EVENT_NAME

  override fun getEventData(): WritableMap {
    val data = Arguments.createMap()
    data.putString("errorMessage", errorMessage)
    return data
  }

  companion object {
    const val EVENT_NAME = "topError"
  }
}
