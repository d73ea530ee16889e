/*
 * Builds an action that calls k(true) on the view model's locationPermissionGranted.
 */
package com.jaltatia.lib.networktoolsbox.ui.wireless_examine.view

/**
 * 给予位置信息权限
 */
fun locationPermissionGranted(activity: WirelessExamineActivity): () -> Unit {
    return {
        activity.viewModel.locationPermissionGranted.postValue(true)
    }
}
