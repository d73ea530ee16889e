/*
 * A parcelable signal reading: data may be null, and level defaults to zero.
 */
package com.jaltatia.lib.networktoolsbox.ui.monitor.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class SignalData(val data: Int? = null, val level: Int = 0): Parcelable
