/*
 * Holds one package name constant under a source-only annotation that declares no target.
 */
package com.jaltatia.tppackageupdate.packageconfig

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class TPPackageName {
    companion object {
        const val WIFI_TOOLKIT = "TPPUPackage_wifinetworktoolsbox"
    }
}
