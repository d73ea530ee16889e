/*
 * Names which tip a TipsCardItem or TipsCardInfo refers to.
 */
package com.jaltatia.lib.networktoolsbox.ui.monitor.model

enum class TipsCardType {
    CAMERA_DETECT,
    SPEED_TEST,
    WIFI_EXAM,
    ENCRYPT_WIFI,
    HTTPS,
    VPN,
    AIRDROP,
    VPN_DISCOVER
}
