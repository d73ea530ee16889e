/*
 * Defines the four string values allowed for a package's load state, with a source-retained
 * annotation that lets lint flag other strings passed to annotated parameters.
 */
package com.jaltatia.rn.tppackageupdate.packageconfig

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 *    desc   : 当前包的加载状态
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
@StringDef(
    TPPULoadState.TPPULoadStateIdle,
    TPPULoadState.TPPULoadStateLoading,
    TPPULoadState.TPPULoadStateLoadFailed,
    TPPULoadState.TPPULoadStateLoadSuccess
)
annotation class TPPULoadState {
    companion object {
        /**
         * This is the same string as the download and install idle value.
         */
        const val TPPULoadStateIdle = "idle"
        const val TPPULoadStateLoading = "loading"
        const val TPPULoadStateLoadFailed = "load_failed"
        const val TPPULoadStateLoadSuccess = "load_success"
    }
}
