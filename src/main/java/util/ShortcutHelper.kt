package util

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltatia.lib.networktoolsbox.R

/**
 * The tools library's home-screen shortcuts (Wi-Fi diagnosis, speed test, camera detection); each
 * opens its screen with the extra from = "shortcut". Screens without a route are left out.
 */
class ShortcutHelper {

    fun configShortcut(context: Context, enabled: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return
        val manager = context.getSystemService(ShortcutManager::class.java) ?: return
        if (!enabled) {
            manager.removeAllDynamicShortcuts()
            return
        }
        val shortcuts = listOf(
            Triple("/wifi/Main", R.string.tools_shortcut_wifi_diagnosis, R.drawable.tools_ic_wifi_diagnosis),
            Triple("/speedTest/Main", R.string.tools_shortcut_speed_test, R.drawable.tools_ic_speed_test),
            Triple("/camera/Main", R.string.tools_shortcut_detect_camera, R.drawable.tools_ic_scan_camera)
        ).mapIndexedNotNull { rank, (path, label, icon) ->
            val postcard = ARouter.getInstance().build(path)
            runCatching { LogisticsCenter.completion(postcard) }.getOrNull() ?: return@mapIndexedNotNull null
            ShortcutInfo.Builder(context, path)
                .setShortLabel(context.getString(label))
                .setIcon(Icon.createWithResource(context, icon))
                .setRank(rank)
                .setIntent(Intent(context, postcard.destination).setAction(Intent.ACTION_VIEW).putExtra("from", "shortcut"))
                .build()
        }
        manager.dynamicShortcuts = shortcuts
    }
}
