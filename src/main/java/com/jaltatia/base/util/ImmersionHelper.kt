package com.jaltatia.base.util

import android.app.Activity
import android.graphics.Color
import android.view.View
import androidx.core.view.WindowCompat

/** Immersive status bar of an activity: drawn over the content, with its tint alpha and icon colour. */
class ImmersionHelper(private val activity: Activity) {

    init {
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        activity.window.statusBarColor = Color.TRANSPARENT
    }

    fun setDarkFont(dark: Boolean) {
        val decor: View = activity.window.decorView
        @Suppress("DEPRECATION")
        decor.systemUiVisibility = if (dark) decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    fun setAlpha(alpha: Float) {
        activity.window.statusBarColor = Color.argb((alpha.coerceIn(0f, 1f) * 255).toInt(), 0, 0, 0)
    }
}
