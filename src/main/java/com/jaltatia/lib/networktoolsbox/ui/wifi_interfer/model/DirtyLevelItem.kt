/*
 * Pairs a position index with the drawable that shows it.
 */
package com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model

import android.graphics.drawable.Drawable

data class DirtyLevelItem(val index:Int,val drawable: Drawable)
