package elevation

import android.content.Context
import com.google.android.material.elevation.ElevationOverlayProvider

/** Material's elevation overlay under the names the design switch calls. */
class ElevationOverlay(context: Context) : ElevationOverlayProvider(context) {
    fun isOverlayEnabled(): Boolean = isThemeElevationOverlayEnabled
}
