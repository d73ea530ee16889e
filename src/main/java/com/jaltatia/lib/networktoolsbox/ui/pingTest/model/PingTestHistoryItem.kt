/*
 * One ping-test history row, with date parts preformatted as strings and flags that choose the
 * date style, year display and monthly divider.
 */
package com.jaltatia.lib.networktoolsbox.ui.pingTest.model

data class PingTestHistoryItem(
    val id: Long,
    val timeStamp: Long,
    val year: String,
    val time: String,
    val month: String,
    val host: String,
    val avgPing: String,
    val packetLoss: String,
    var ipType: String,
    var isShowDate: Boolean = true,        //用于同一天内测试记录的日期时间显示样式
    var showYear: Boolean = true,       //用于同一年内测试记录的年份显示
    var showBottomLine: Boolean = true          //用于每月内测试记录的日期分割
)
