/*
 * Groups the route path strings for activity pages, with one nested object per feature. Each
 * object keeps a private group prefix and builds its public paths by appending a page name, so
 * every path in an object starts with the same segment. Callers use these constants rather than
 * raw strings.
 */
package com.jaltatia.lib.networktoolsbox.common.router

class RouterActivityPath {
    object Guiding {
        /**
         * Each page is the prefix plus a page name, so "/guiding" plus "/Main" gives
         * "/guiding/Main", and Splash gives "/guiding/Splash".
         */
        private const val MAIN = "/guiding"

        const val PAGER_MAIN = "$MAIN/Main"
        const val PAGER_SPLASH = "$MAIN/Splash"
    }

    object Main {
        private const val MAIN = "/landing"

        const val PAGER_MAIN = "$MAIN/Main"
    }

    object Network {
        private const val MAIN = "/network"

        const val PAGER_MAIN = "$MAIN/Main"
    }

    object Wifi {
        private const val MAIN = "/wifi"

        const val PAGER_MAIN = "$MAIN/Main"
    }

    object Device {
        /**
         * This activity group uses "/terminal", while the Device fragment group uses "/device", so
         * the two Device tables do not share a prefix.
         */
        private const val MAIN = "/terminal"

        const val PAGER_MAIN = "$MAIN/Main"
    }

    object CameraDevice {
        private const val MAIN = "/camera"

        const val PAGER_MAIN = "$MAIN/Main"
        const val PAGER_SECOND = "$MAIN/Second"
        const val PAGER_TEST = "$MAIN/Test"
    }

    object PortChecker {
        private const val MAIN = "/portChecker"

        const val PAGER_MAIN = "$MAIN/Main"
    }

    object PublicIpLookUp {
        private const val MAIN = "/publicIpLookup"

        const val PAGER_MAIN = "$MAIN/Main"
    }

    object MacLookup {
        private const val MAIN = "/macLookup"

        const val PAGER_MAIN = "$MAIN/Main"
    }

    object PingTest {
        private const val MAIN = "/pingTest"

        const val PAGER_MAIN = "$MAIN/Main"
        const val PAGER_SITUATION = "$MAIN/Situation"
    }

    object SpeedTest {
        private const val MAIN = "/speedTest"

        const val PAGER_MAIN = "$MAIN/Main"
    }

    object WifiInterfer {
        private const val MAIN = "/wifiInterfer"

        const val PAGER_MAIN = "$MAIN/Main"
        const val PAGER_CHANNEL_TEST = "$MAIN/ChannelTest"
    }

    object Permission {
        private const val MAIN = "/permission"

        /**
         * This is the only group with no "Main" page; its one path is "/permission/Permission".
         */
        const val PAGER_LOCATION_PERMISSION = "$MAIN/Permission"
    }

    object About {
        private const val MAIN = "/about"

        const val PAGER_MAIN = "$MAIN/Main"
        const val PAGER_FEEDBACK = "$MAIN/Feedback"
        const val PAGER_COMMON_WEB = "$MAIN/CommonWeb"
        /**
         * These two page names are upper case with underscores, unlike the other entries, so any
         * lookup must use them exactly as written, for example "/about/LICENSE_LIST".
         */
        const val PAGER_LICENSE_LIST = "$MAIN/LICENSE_LIST"
        const val PAGER_LICENSE_DETAIL = "$MAIN/LICENSE_DETAIL"
    }

    object VPN{
        private const val MAIN = "/vpn"

        const val PAGER_MAIN = "$MAIN/Main"
    }
}
