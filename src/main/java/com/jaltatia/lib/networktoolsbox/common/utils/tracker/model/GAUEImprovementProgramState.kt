package com.jaltatia.lib.networktoolsbox.common.utils.tracker.model

/**
 * 用户体验改进计划 状态
 * @param enable [Boolean] 是否 开启
 */
data class GAUEImprovementProgramState(
    val enable: Boolean
)
