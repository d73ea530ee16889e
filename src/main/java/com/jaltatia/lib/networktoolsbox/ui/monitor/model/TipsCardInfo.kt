/*
 * Mutable state for one tip: how many times it was shown and whether it is hidden; its type may be
 * null.
 */
package com.jaltatia.lib.networktoolsbox.ui.monitor.model

data class TipsCardInfo(
    val type: TipsCardType?,
    var showCount: Int = 0,
    var hide: Boolean = false
)
