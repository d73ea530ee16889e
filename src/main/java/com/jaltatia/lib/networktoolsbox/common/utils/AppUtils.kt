package com.jaltatia.lib.networktoolsbox.common.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import tracker.Tracker

/**
 * App-level helpers of the tools screens.
 */
object AppUtils {
    /** Reports the activity now in front as a page view. */
    fun trackActivity(activity: Activity) = Tracker.getInstance().trackPage(activity.javaClass.simpleName)

    fun isRtl(context: Context): Boolean = context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

    /** Opens url in the browser. */
    fun openUrl(context: Context, url: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
        }
    }

    /** Opens packageName's page in the app store, else on the store's web site. */
    fun openAppStore(activity: Activity, packageName: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            openUrl(activity, "https://play.google.com/store/apps/details?id=$packageName")
        }
    }

    /** Starts packageName's launcher activity; throws ActivityNotFoundException when it is not installed. */
    fun launchApp(context: Context, packageName: String) =
        context.startActivity(context.packageManager.getLaunchIntentForPackage(packageName) ?: throw ActivityNotFoundException(packageName))
}
