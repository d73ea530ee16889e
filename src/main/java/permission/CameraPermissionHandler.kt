package permission

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/**
 * Gets the camera permission for a picker: granted at once when held; asked for on a first request
 * or while the system still offers the prompt; refused without asking after "don't ask again".
 */
class CameraPermissionHandler(private val activity: FragmentActivity) {

    fun request(firstTime: Boolean, onGranted: () -> Unit, onDenied: () -> Unit) {
        val held = ContextCompat.checkSelfPermission(activity, CAMERA) == PackageManager.PERMISSION_GRANTED
        if (!held && !firstTime && !ActivityCompat.shouldShowRequestPermissionRationale(activity, CAMERA)) {
            onDenied()
            return
        }
        PermissionTask(PermissionRequest.askPermission(activity).permissions(listOf(CAMERA)).onAccepted { onGranted() })
            .onDenied { onDenied() }
    }

    private companion object {
        const val CAMERA = Manifest.permission.CAMERA
    }
}
