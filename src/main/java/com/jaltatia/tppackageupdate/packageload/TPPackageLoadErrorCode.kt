/*
 * Integer load error codes: zero means no error, followed by 0x03e9 (1001) and 0x03ea (1002). The
 * source-only annotation may mark classes and types.
 */
package com.jaltatia.tppackageupdate.packageload

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.TYPE)
annotation class TPPackageLoadErrorCode {
    companion object {
        const val TPPackageLoadErrorCodeNoError = 0x0000

        const val TPPackageLoadErrorCodeNeedRollback = 0x03e9

        const val TPPackageLoadErrorCodeTprnVersionNotMatch = 0x03ea
    }
}
