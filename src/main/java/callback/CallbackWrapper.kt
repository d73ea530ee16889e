package callback

import android.os.Handler
import android.os.Looper
import app.packageloader.PackageLoadListener
import app.packageloader.PackageLoadResult

/**
 * Hands each load result to the wrapped listener on the main thread, since loads finish on the
 * JS thread and listeners open activities.
 */
class CallbackWrapper(private val listener: PackageLoadListener) : PackageLoadListener {
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onResult(result: PackageLoadResult) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onResult(result)
        } else {
            mainHandler.post { listener.onResult(result) }
        }
    }
}
