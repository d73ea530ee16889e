package com.jaltatia.rn.core

import android.os.Bundle
import plugin.PluginConfig
import com.jaltatia.rn.commonui.CommonReactActivity

/**
 * 启动插件的参数
 *
 * @property intentExtras： 传给 activity 的参数
 * @property activityCls: 指定启动的 activity 类型
 * @property launchResultCallback: 加载 bundle 状态回调
 * @property downloadProgressCallback: 下载进度回调
 */
data class LaunchPluginOptions(
    val intentExtras: Bundle = Bundle(),
    val reactProxy: PluginConfig? = null,
    val isRnDeveloperSupport: Boolean = false,

    val activityCls: Class<out CommonReactActivity?> = CommonReactActivity::class.java,

    val launchResultCallback: ((Boolean, String) -> Unit)? = null,
    val downloadProgressCallback: ((Double, String) -> Unit)? = null,
    val showLoadingDialog: Boolean = true,
)
