package com.jaltatia.lib.networktoolsbox.common.model.terminal

import android.graphics.drawable.Drawable

/**
 * 终端信息
 */
data class TerminalItem(
    var ip: String, var mac: String, var name: String?, var brand: String?, var typeDrawable: Drawable, var type: Int
)
