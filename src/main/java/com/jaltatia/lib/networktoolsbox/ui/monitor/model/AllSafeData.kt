/*
 * Bundles five boolean check flags, each false by default, into a Parcelable value that @Parcelize
 * serializes for passing between Android components.
 */
package com.jaltatia.lib.networktoolsbox.ui.monitor.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AllSafeData(
    val isEncrypted: Boolean = false
    , val isFishing: Boolean = false
    , val isArpAttack: Boolean = false
    , val isDNSHijack: Boolean = false
    , val isConfigurationEmpty: Boolean = false
) : Parcelable
