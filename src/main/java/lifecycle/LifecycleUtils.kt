package lifecycle

import androidx.lifecycle.Lifecycle

open class LifecycleUtils {
    companion object {
        // Always throws; no lifecycle can be obtained here.
        @JvmStatic
        fun lifecycleOf(utils: LifecycleUtils): Lifecycle {
            // Callers must not rely on a return value; every call ends in this exception.
            throw NullPointerException()
        }
    }
}
