/*
 * Builds the callback run when one module's animation ends. It hides that view, and only when the
 * view is the last one in viewAnims does it run endBlock after 500 ms.
 */
package com.jaltatia.lib.networktoolsbox.ui.wireless_examine.view

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.jaltatia.lib.networktoolsbox.common.utils.delayLaunch

/**
 * 模块动画结束
 */
fun moduleEndAction(item: View, viewAnims: Array<View>, activity: WirelessExamineActivity, endBlock: (() -> Unit)?): () -> Unit {
    return {
        item.visibility = View.GONE
        if (viewAnims.last() == item) {
            // A null endBlock still waits out the delay but then does nothing.
            activity.lifecycleScope.delayLaunch(500) {
                endBlock?.invoke()
            }
        }
    }
}
