package com.jaltatia.lib.networktoolsbox.common.router

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`
import com.jaltatia.lib.networktoolsbox.ui.guiding.view.GuideActivity
import com.jaltatia.lib.networktoolsbox.ui.monitor.view.MonitorActivity
import com.jaltatia.lib.networktoolsbox.ui.vpn.view.VPNActivity
import com.jaltatia.lib.networktoolsbox.ui.permission.view.WifiLocationPermissionActivity
import com.jaltatia.lib.networktoolsbox.ui.pingTest.view.PingTestSituationActivity
import com.jaltatia.lib.networktoolsbox.ui.pingTest.view.PingTestActivity
import com.jaltatia.lib.networktoolsbox.ui.port_checker.view.PortCheckerActivity
import com.jaltatia.lib.networktoolsbox.ui.ipLookUp.view.PublicIpLookUpActivity
import com.jaltatia.lib.networktoolsbox.ui.macLookup.view.MacLookupActivity
import com.jaltatia.lib.networktoolsbox.ui.settings.view.AboutActivity
import com.jaltatia.lib.networktoolsbox.ui.settings.view.CommonWebActivity
import com.jaltatia.lib.networktoolsbox.ui.settings.view.FeedbackActivity
import com.jaltatia.lib.networktoolsbox.ui.settings.view.LicenseDetailActivity
import com.jaltatia.lib.networktoolsbox.ui.settings.view.LicenseListActivity
import com.jaltatia.lib.networktoolsbox.ui.settings.view.NotificationSettingsActivity
import com.jaltatia.lib.networktoolsbox.ui.settings.view.PrivacySettingsActivity
import com.jaltatia.lib.networktoolsbox.ui.speedTest.view.SpeedTestActivity
import com.jaltatia.lib.networktoolsbox.ui.wireless_examine.view.WirelessExamineActivity
import com.jaltatia.lib.networktoolsbox.ui.camera_detection.view.CameraDetectionActivity
import com.jaltatia.lib.networktoolsbox.ui.camera_detection.view.CameraManualDetectActivity
import com.jaltatia.lib.networktoolsbox.ui.terminal.view.TerminalSearchActivity
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.view.WifiInterferActivity
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.view.WifiInterferChannelActivity

/**
 * The @Route screens of the tools library, one group per first path segment, and ARouter's own
 * service group, handed to ARouter before its init (the build runs no route processor or register
 * plugin, and a JVM host has no dex for ARouter to scan).
 */
object ToolsRoutes {
    private val activities: List<Pair<String, Class<*>>> = listOf(
        RouterActivityPath.Guiding.PAGER_MAIN to GuideActivity::class.java,
        RouterActivityPath.Main.PAGER_MAIN to MonitorActivity::class.java,
        RouterActivityPath.VPN.PAGER_MAIN to VPNActivity::class.java,
        RouterActivityPath.Permission.PAGER_LOCATION_PERMISSION to WifiLocationPermissionActivity::class.java,
        RouterActivityPath.PingTest.PAGER_SITUATION to PingTestSituationActivity::class.java,
        RouterActivityPath.PingTest.PAGER_MAIN to PingTestActivity::class.java,
        RouterActivityPath.PortChecker.PAGER_MAIN to PortCheckerActivity::class.java,
        RouterActivityPath.PublicIpLookUp.PAGER_MAIN to PublicIpLookUpActivity::class.java,
        RouterActivityPath.MacLookup.PAGER_MAIN to MacLookupActivity::class.java,
        RouterActivityPath.About.PAGER_MAIN to AboutActivity::class.java,
        RouterActivityPath.About.PAGER_LICENSE_LIST to LicenseListActivity::class.java,
        RouterActivityPath.About.PAGER_LICENSE_DETAIL to LicenseDetailActivity::class.java,
        RouterActivityPath.About.PAGER_COMMON_WEB to CommonWebActivity::class.java,
        RouterActivityPath.About.PAGER_FEEDBACK to FeedbackActivity::class.java,
        "/about/PrivacySettings" to PrivacySettingsActivity::class.java,
        "/notificationSettings/Main" to NotificationSettingsActivity::class.java,
        RouterActivityPath.SpeedTest.PAGER_MAIN to SpeedTestActivity::class.java,
        RouterActivityPath.Wifi.PAGER_MAIN to WirelessExamineActivity::class.java,
        RouterActivityPath.Device.PAGER_MAIN to TerminalSearchActivity::class.java,
        RouterActivityPath.CameraDevice.PAGER_MAIN to CameraDetectionActivity::class.java,
        RouterActivityPath.CameraDevice.PAGER_SECOND to CameraManualDetectActivity::class.java,
        RouterActivityPath.WifiInterfer.PAGER_MAIN to WifiInterferActivity::class.java,
        RouterActivityPath.WifiInterfer.PAGER_CHANNEL_TEST to WifiInterferChannelActivity::class.java,
    )

    fun register() {
        LogisticsCenter.addRouteGroupDynamic("arouter", `ARouter$$Group$$arouter`())
        activities.groupBy { it.first.split("/")[1] }.forEach { (group, routes) ->
            LogisticsCenter.addRouteGroupDynamic(group, IRouteGroup { atlas ->
                routes.forEach { (path, cls) ->
                    atlas[path] = RouteMeta.build(RouteType.ACTIVITY, cls, path, group, -1, Int.MIN_VALUE)
                }
            })
        }
    }
}
