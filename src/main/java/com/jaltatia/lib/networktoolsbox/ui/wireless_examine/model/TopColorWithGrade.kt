package com.jaltatia.lib.networktoolsbox.ui.wireless_examine.model

/**
 * 上方颜色与评分
 *
 * @param top 顶部颜色
 * @param middle 中间颜色
 * @param bottom 底部数值
 */
data class TopColorWithGrade(
    val top: String,
    val middle: String,
    val bottom: Int
)
