package picker

import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import permission.CameraPermissionHandler
import java.io.File

/**
 * Takes one photo with the device's camera app into a file of the app's cache ("camera/"), shared
 * with the camera app through the app's FileProvider ("<package>.provider").
 */
object CameraPicker {
    class Builder(private val activity: ComponentActivity) {
        private var firstTime = true
        private var onPhoto: ((File?) -> Unit)? = null
        private var onCancel: (() -> Unit)? = null
        private var permissionHandler: CameraPermissionHandler? = null

        fun setFirstTimeApplyPermission(firstTime: Boolean) = apply { this.firstTime = firstTime }

        fun onPhotoTaken(block: (File?) -> Unit) = apply { onPhoto = block }

        fun onCancel(block: () -> Unit) = apply { onCancel = block }

        fun setPermissionHandler(handler: CameraPermissionHandler) = apply { permissionHandler = handler }

        /** Asks for the camera permission through the handler, when one is set, then takes the photo. */
        fun start() {
            val handler = permissionHandler
            if (handler == null) takePhoto() else handler.request(firstTime, ::takePhoto) { onCancel?.invoke() }
        }

        private fun takePhoto() {
            val dir = File(activity.cacheDir, "camera").apply { mkdirs() }
            val photo = File(dir, "photo_${System.currentTimeMillis()}.jpg")
            val uri = FileProvider.getUriForFile(activity, activity.packageName + ".provider", photo)
            activity.launchForResult(ActivityResultContracts.TakePicture(), uri) { taken ->
                if (taken == true) onPhoto?.invoke(photo) else onCancel?.invoke()
            }
        }
    }
}
