/*
 * React Native event that hands the URI of a taken picture to JavaScript as topPictureTaken. The
 * string goes under the "uri" key in a freshly built map.
 */
package app.events

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

/**
 * Raised when the picture has been taken.
 */
class PictureTakenEvent(surfaceId: Int, viewId: Int, private val uri: String) : Event<PictureTakenEvent>(surfaceId, viewId) {
  override fun getEventName(): String = EVENT_NAME

  override fun getEventData(): WritableMap {
    val data = Arguments.createMap()
    data.putString("uri", uri)
    return data
  }

  companion object {
    const val EVENT_NAME = "topPictureTaken"
  }
}
