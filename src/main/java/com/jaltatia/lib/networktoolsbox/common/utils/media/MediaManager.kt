/*
 * Lets callers launch activity-result contracts without registering them up front, and shows a
 * storage-permission dialog that leads to the app's system settings page. Each
 * startContractForResult call registers a launcher under a fresh key and launches it. The launcher
 * is unregistered when its result arrives or when the host reaches ON_DESTROY, whichever comes
 * first. Callbacks are held in mutable fields that callers set. The permission callback's onDenied
 * runs just before the dialog is shown.
 */
package com.jaltatia.lib.networktoolsbox.common.utils.media

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import callback.PermissionCallback
import callback.StringCompanion
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import resources.ToolsStrings
import java.util.concurrent.atomic.AtomicInteger

class MediaManager(lifecycleContextWrapper: FragmentActivity) {
    val lifecycleContext: FragmentActivity = lifecycleContextWrapper
    /**
     * Gives each launch a distinct key suffix so that registry keys never collide; the first key
     * ends in #0.
     */
    private val requestCounter = AtomicInteger()
    private val activityResultRegistry: ActivityResultRegistry = lifecycleContext.activityResultRegistry
    private val lifecycle = lifecycleContext.lifecycle
    private var permissionCallback: PermissionCallback? = null
    private var resultCallback: StringCompanion? = null
    var mediaPath: String? = null
        private set

    fun setPermissionCallback(callback: PermissionCallback?) {
        permissionCallback = callback
    }

    fun setResultCallback(callback: StringCompanion?) {
        resultCallback = callback
    }

    fun openAppSettings() {
        // The package: scheme makes the settings intent open this app's own details page.
        val uri = Uri.parse("package:" + lifecycleContext.packageName)
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
        lifecycleContext.startActivity(intent)
    }

    fun invokePermissionCallback() {
        permissionCallback?.onDenied()
    }

    fun showStoragePermissionDialog() {
        // SDK 33 and up uses the api33 text, SDK 30–32 uses the api29 text, and SDK 29 or lower
        // uses the default text.
        val content = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                lifecycleContext.getString(ToolsStrings.tools_storage_permission_message_api33)
            }

            Build.VERSION.SDK_INT > Build.VERSION_CODES.Q -> {
                lifecycleContext.getString(ToolsStrings.tools_storage_permission_message_api29)
            }

            else -> {
                lifecycleContext.getString(ToolsStrings.tools_storage_permission_message)
            }
        }
        // Denial is reported before the dialog appears, whichever button the user then presses.
        invokePermissionCallback()
        val dialog = MaterialAlertDialogBuilder(lifecycleContext)
            .setTitle(ToolsStrings.tools_storage_permission_title)
            .setMessage(content)
            .setPositiveButton(ToolsStrings.tools_monitor_settings) { _, _ -> openAppSettings() }
            .setNegativeButton(ToolsStrings.tools_common_cancel) { dialog, _ -> dialog.dismiss() }
        dialog.show()
    }

    fun <I, O> startContractForResult(contract: ActivityResultContract<I, O>, input: I, callback: ActivityResultCallback<O>) {
        // For example, the third call in this manager's life uses the key
        // activity_rq_for_result#2.
        val key = "activity_rq_for_result#${requestCounter.getAndIncrement()}"
        // Declared before both closures so they can reach the launcher that is assigned later; it
        // stays null until register returns.
        var launcher: ActivityResultLauncher<I>? = null

        // 监听宿主生命周期，在宿主销毁时取消注册回调
        val observer = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // Covers a host destroyed before any result arrives; the observer then removes
                // itself so it acts only once.
                if (Lifecycle.Event.ON_DESTROY == event) {
                    launcher?.unregister()
                    lifecycle.removeObserver(this)
                }
            }
        }
        // 将生命周期观察者注册到宿主的生命周期中，在万一未收到回调，也会在宿主销毁时取消注册回调
        lifecycle.addObserver(observer)

        // Cleans up before forwarding, so each key serves exactly one result.
        val callbackWrapper = ActivityResultCallback<O> {
            launcher?.unregister()
            lifecycle.removeObserver(observer) // 直接取消注册，后续就用不到生命周期监听了
            callback.onActivityResult(it)
        }
        // This overload takes no LifecycleOwner, so unregistering is left to the wrapper and the
        // observer above.
        launcher = activityResultRegistry.register(key, contract, callbackWrapper)
        launcher.launch(input)
    }

    class MediaManagerHolder(lifecycleContextWrapper: FragmentActivity) {
        /**
         * Creates one manager bound to the given activity.
         */
        val manager = MediaManager(lifecycleContextWrapper)
    }
}
