package com.jaltatia.lib.networktoolsbox.common.utils.tracker.model

/**
 * 引导页面
 * @property places Array<String>
 * @property selections Array<String>
 */
data class GAGuideInfo(
    val places: Array<String>,
    val selections: Array<String>
)
