/*
 * Sets the capture request's settings-override control to the zoom override, at the caller's
 * option priority, but only on devices running API level 34 or newer.
 */
package camera

import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.os.Build
import androidx.annotation.OptIn
import androidx.camera.camera2.interop.ExperimentalCamera2Interop
import androidx.camera.core.impl.Config
import kotlin.jvm.JvmStatic
import m.RequestOptionsConfig.MutableOptions

/**
 * Applies the zoom settings override to capture request options on API level 34 and above.
 */
object SettingsOverrideApplier {

  @OptIn(ExperimentalCamera2Interop::class)
  @JvmStatic
  fun applySettingsOverride(options: MutableOptions, priority: Config.OptionPriority) {
    // CONTROL_SETTINGS_OVERRIDE exists only from API 34, so on older devices the options are left
    // unchanged.
    if (Build.VERSION.SDK_INT >= 34) {
      options.insertOption(
        CaptureRequest.CONTROL_SETTINGS_OVERRIDE,
        CameraMetadata.CONTROL_SETTINGS_OVERRIDE_ZOOM,
        priority,
      )
    }
  }
}
