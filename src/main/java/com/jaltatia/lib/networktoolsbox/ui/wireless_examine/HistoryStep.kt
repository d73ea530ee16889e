/*
 * Names the two screens of the history view, list and detail.
 */
package com.jaltatia.lib.networktoolsbox.ui.wireless_examine

enum class HistoryStep {
    HISTORY_LIST,
    HISTORY_DETAIL
}
