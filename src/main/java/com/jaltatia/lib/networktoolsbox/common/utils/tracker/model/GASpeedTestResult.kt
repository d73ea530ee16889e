package com.jaltatia.lib.networktoolsbox.common.utils.tracker.model

/**
 * 测速结果
 * ping             延迟
 * upload           上传
 * download         下载
 * coin             次数
 * score            得分
 * time             耗时
 *
 */
data class GASpeedTestResult(
    val ping: Int,
    val upload: String,
    val download: String,
    val coin: Int,
    val score: Int,
    val time: Long,
    val region: String? = "",
    val countryCode: String? = ""
)
