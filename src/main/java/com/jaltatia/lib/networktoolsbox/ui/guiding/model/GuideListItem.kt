/*
 * A selectable guide entry with a string-resource title, checked flag and per-state icons.
 */
package com.jaltatia.lib.networktoolsbox.ui.guiding.model

import androidx.annotation.StringRes

data class GuideListItem(
    @StringRes val title: Int,
    val drawableId: Int,
    var checked: Boolean = false,
    val drawableIdChecked: Int,
    val drawableIdUncheck: Int,
    val type:Int = 0,
)
