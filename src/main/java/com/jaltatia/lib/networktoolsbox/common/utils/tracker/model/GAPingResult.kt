package com.jaltatia.lib.networktoolsbox.common.utils.tracker.model

/**
 * ping的结果
 * ping             次数
 * target           目标地址
 * loss             丢包率
 * time             耗时
 */
data class GAPingResult(
    val ping: Int,
    val loss: String,
    val target: String,
    val time: Long
)
