package com.jaltatia.lib.networktoolsbox.ui.wireless_examine.view

/**
 * 暂无操作
 */
val wifiChangeEmptyAction2: () -> Unit = {}
