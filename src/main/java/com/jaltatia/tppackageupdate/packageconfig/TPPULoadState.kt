/*
 * Names four string values for loading a package: idle, loading, load success and load failed. The
 * source-only annotation may mark value parameters.
 */
package com.jaltatia.tppackageupdate.packageconfig

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class TPPULoadState {
    companion object {
        const val TPPULoadStateIdle = "idle"

        const val TPPULoadStateLoading = "loading"

        const val TPPULoadStateLoadSuccess = "load_success"

        const val TPPULoadStateLoadFailed = "load_failed"
    }
}
