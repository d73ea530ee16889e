package com.jaltatia.lib.networktoolsbox.common.router

/**
 * @description: 路由分组
 */
object RouterGroup {
    /**
     * 主页面路由分组
     */
    internal const val MAIN = "TpTools"
}
