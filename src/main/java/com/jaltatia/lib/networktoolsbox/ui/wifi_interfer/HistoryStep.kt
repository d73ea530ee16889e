/*
 * Steps of history browsing: choose a record, then view an AP's details.
 */
package com.jaltatia.lib.networktoolsbox.ui.wifi_interfer

/**
 * 历史记录选择步骤
 */
enum class HistoryStep{
    HISTORY_LIST,//选择历史记录
    AP_HISTORY_DETAIL,//查看历史记录AP详情
}
