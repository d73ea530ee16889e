package picker

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts

/** Lets the user pick one image from the device's albums (the system's content picker). */
object AlbumPicker {
    class Builder(private val activity: ComponentActivity) {
        private var onSelected: ((Uri?) -> Unit)? = null
        private var onCancel: (() -> Unit)? = null

        fun onImageSelected(block: (Uri?) -> Unit) = apply { onSelected = block }

        fun onCancel(block: () -> Unit) = apply { onCancel = block }

        /** The picked image's uri goes to onImageSelected; backing out goes to onCancel. */
        fun open() {
            activity.launchForResult(ActivityResultContracts.GetContent(), "image/*") { uri ->
                if (uri != null) onSelected?.invoke(uri) else onCancel?.invoke()
            }
        }
    }
}
