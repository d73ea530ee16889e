/*
 * Builds the callback that shows a module's view when its animation starts.
 */
package com.jaltatia.lib.networktoolsbox.ui.wireless_examine.view

import android.view.View

/**
 * 模块动画开始
 */
fun moduleStartAction(item: View): () -> Unit {
    return {
        item.visibility = View.VISIBLE
    }
}
