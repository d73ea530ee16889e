/*
 * A parcelable webpage check result: a level, optional response and access times, and a failure
 * flag that defaults to false.
 */
package com.jaltatia.lib.networktoolsbox.ui.monitor.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class WebpageData(val level: Int = 0, val responseTime: Long? = null, val accessTime: Long? = null, val isFailed: Boolean = false): Parcelable
