/*
 * Reports whether the app was entered through its launcher activity. It uses one shared status
 * code that updateLaunchStatus can only raise to 2 and setLaunchStatus can overwrite with any
 * value.
 */
package com.jaltatia.rn.core

import android.app.Activity
import kotlin.jvm.JvmStatic

object LaunchTracker {

    private var launchStatus: Int = -1

    @JvmStatic
    fun getLaunchStatus(activity: Activity): Boolean? {
        updateLaunchStatus(activity)
        // -1 maps to false, 2 maps to true, and any other code (say 0) maps to null.
        return when(this.launchStatus) {
            -1 -> {
                false
            }

            2 -> {
                true
            }

            else -> {
                null
            }
        }
    }

    @JvmStatic
    private fun updateLaunchStatus(activity: Activity) {
        val intent = activity.application.packageManager.getLaunchIntentForPackage(activity.packageName)
        val main = intent!!.component
        if (activity.componentName.toString() == main.toString() || "android.appwidget.action.APPWIDGET_CONFIGURE" == activity.intent.action) {
            launchStatus = 2
        }
    }

    fun setLaunchStatus(appStatus: Int) {
        launchStatus = appStatus
    }
}
