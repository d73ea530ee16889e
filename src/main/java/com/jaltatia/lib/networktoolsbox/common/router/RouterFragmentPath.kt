/*
 * Holds route path strings for fragment pages, each built as a private group prefix plus "/Main".
 * Guiding, Main, Wifi and Network reuse the activity group prefixes, so a string such as
 * "/wifi/Main" appears in both tables.
 */
package com.jaltatia.lib.networktoolsbox.common.router

class RouterFragmentPath {
    object Guiding {
        private const val MAIN = "/guiding"

        const val PAGER_MAIN = "$MAIN/Main"
    }

    object Main {
        private const val MAIN = "/landing"

        const val PAGER_MAIN = "$MAIN/Main"
    }

    object Wifi {
        private const val MAIN = "/wifi"

        const val PAGER_MAIN = "$MAIN/Main"
    }

    object Device {
        private const val MAIN = "/device"

        const val PAGER_MAIN = "$MAIN/Main"
    }

    object Network {
        private const val MAIN = "/network"

        const val PAGER_MAIN = "$MAIN/Main"
    }
}
