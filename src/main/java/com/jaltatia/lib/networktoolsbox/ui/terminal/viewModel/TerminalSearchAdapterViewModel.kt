/*
 * Holds the observable fields that one terminal-search list row binds to: the name, IP, brand and
 * type text start empty, the icon starts as the phone drawable, and the info and progress views
 * start visible while the divider starts hidden.
 */
package com.jaltatia.lib.networktoolsbox.ui.terminal.viewModel

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import res.DrawableResources

class TerminalSearchAdapterViewModel(
    context: Context
) {
    val deviceName = ObservableField("")
    val deviceIp = ObservableField("")
    val deviceBrand = ObservableField("")
    val deviceType = ObservableField("")
    val deviceIv = ObservableField<Drawable>(context.resources.getDrawable(DrawableResources.tools_scan_phone))
    val deviceInfoVisible = ObservableBoolean(true)
    val progressBarVisible =ObservableBoolean(true)
    val itemDividerVisible = ObservableBoolean(false)

}
