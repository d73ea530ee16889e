/*
 * Source-retained annotation whose companion only holds the int codes for a package load result,
 * for marking classes or types that carry these values.
 */
package com.jaltatia.rn.tppackageupdate.packageload

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.TYPE)
annotation class TPPackageLoadErrorCode {

    companion object {

        /**
         * The codes are plain Ints, so nothing stops a caller from passing a value outside this
         * set.
         */
        const val TPPackageLoadErrorCodeNoError = 0

        const val TPPackageLoadErrorCodeNeedRollback = 1001

        //tprn 版本不一致
        const val TPPackageLoadErrorCodeTprnVersionNotMatch = 1002

        const val TPPackageLoadErrorCodeLoadFailed = 1003
    }
}
