package com.jaltatia.rn.core

import android.os.Bundle
import reactconfig.PluginConfig
import com.jaltatia.rn.commonui.CommonReactActivity

/**
 * 启动插件的参数
 *
 * @property extras： 传给 activity 的参数
 * @property activityClass: 指定启动的 activity 类型
 * @property resultCallback: 加载 bundle 状态回调
 * @property progressCallback: 下载进度回调
 */
data class LaunchOptions(
    val extras: Bundle = Bundle(),
    val pluginConfig: PluginConfig? = null,
    val preload: Boolean = false,

    val activityClass: Class<out CommonReactActivity> = CommonReactActivity::class.java,

    val resultCallback: ((Boolean, String) -> Unit)? = null,
    val progressCallback: ((Double, String) -> Unit)? = null,
    val showLoading: Boolean = true,
)
