package permission

import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Asks the user for runtime permissions from an activity: accepted callbacks run when every
 * permission is granted, denied callbacks otherwise. The request is made on the main thread after
 * the callbacks are set.
 */
class PermissionRequest private constructor(private val activity: FragmentActivity) {
    private var permissions: List<String> = emptyList()
    private val accepted = mutableListOf<(PermissionResult) -> Unit>()
    private val denied = mutableListOf<(PermissionResult) -> Unit>()

    fun permissions(list: List<String>) = apply { permissions = list }

    fun onAccepted(block: (PermissionResult) -> Unit) = apply { accepted += block }

    fun onDenied(block: (PermissionResult) -> Unit) = apply { denied += block }

    fun request() {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            deliver(PermissionResult(permissions, emptyList()))
            return
        }
        val fragment = RequestFragment()
        fragment.onResult = { result ->
            activity.supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
            val refused = missing.filter { result[it] != true }
            deliver(PermissionResult(permissions - refused, refused))
        }
        fragment.permissions = missing.toTypedArray()
        activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
    }

    private fun deliver(result: PermissionResult) =
        (if (result.isAllowed()) accepted else denied).forEach { it(result) }

    /** Headless fragment that runs the system permission dialog. */
    class RequestFragment : Fragment() {
        var permissions: Array<String> = emptyArray()
        var onResult: ((Map<String, Boolean>) -> Unit)? = null
        private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            onResult?.invoke(it)
        }

        override fun onStart() {
            super.onStart()
            if (permissions.isNotEmpty()) {
                launcher.launch(permissions)
                permissions = emptyArray()
            }
        }
    }

    companion object {
        private const val TAG = "tools_permission_request"

        fun askPermission(activity: FragmentActivity) = PermissionRequest(activity)

        internal fun post(block: () -> Unit) = Handler(Looper.getMainLooper()).post(block)
    }
}
