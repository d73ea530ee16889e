/*
 * Content for a tip card: string resource ids for the title, body and button, an optional icon,
 * and the tip type.
 */
package com.jaltatia.lib.networktoolsbox.ui.monitor.model

import android.graphics.drawable.Drawable

import androidx.annotation.StringRes

class TipsCardItem(
    @StringRes val title: Int,
    @StringRes val content: Int,
    @StringRes val btnText: Int,
    val icon: Drawable?,
    val type: TipsCardType
)
