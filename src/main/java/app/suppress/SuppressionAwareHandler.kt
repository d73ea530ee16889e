/*
 * Attaches one throwable to another as suppressed, using Throwable.addSuppressed when the SDK
 * level read by reflection is 19 or higher and otherwise deferring to the SuppressionStrategy
 * base.
 */
package app.suppress

import platform.SuppressionStrategy

open class SuppressionAwareHandler : SuppressionStrategy() {

    override fun suppress(cause: Throwable,
                          exception: Throwable) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.suppress(cause, exception)
        }
    }

    private fun isSdkAtLeast(version: Int): Boolean {
        val sdkInt = SdkVersion.sdkInt
        // An unreadable level counts as new enough, so a null value uses addSuppressed; level 18
        // defers to the base class and level 19 does not.
        return sdkInt == null || sdkInt >= version
    }

    private object SdkVersion {

        /**
         * Build.VERSION.SDK_INT read by reflection,
         * or `null` if it cannot be read or is not positive.
         */
        @JvmField
        val sdkInt: Int? =
            try {
                // Read by reflection, so a missing Build class or field ends in the catch and
                // gives null instead of failing.
                Class.forName("android.os.Build\$VERSION")
                    .getField("SDK_INT")[null]?.let {
                    if (it is Int) it else null
                }
            } catch (e: Throwable) {
                // suppress
                null
            }.let {
                // Zero and negative readings are mapped to null as well.
                if (it != null && it > 0) it else null
            }
    }
}
