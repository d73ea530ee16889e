package picker

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import java.util.concurrent.atomic.AtomicInteger

private val nextKey = AtomicInteger()

/** Starts [contract] from the activity's result registry; [callback] gets the one result. */
internal fun <I, O> ComponentActivity.launchForResult(contract: ActivityResultContract<I, O>, input: I, callback: (O) -> Unit) {
    var launcher: ActivityResultLauncher<I>? = null
    launcher = activityResultRegistry.register("picker_${nextKey.incrementAndGet()}", contract) { result ->
        launcher?.unregister()
        callback(result)
    }
    launcher.launch(input)
}
