/*
 * Describes one parcelable tool entry by its name resource, icon and gaName, and showDragIcon
 * defaults to false.
 */
package com.jaltatia.lib.networktoolsbox.ui.monitor.model

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class ModuleItem(@StringRes val name: Int, val icon: Int, val gaName: String, val showDragIcon: Boolean = false): Parcelable
