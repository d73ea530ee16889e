/*
 * Holds one mutable flag for whether to remind the user about unknown Wi-Fi.
 */
package com.jaltatia.lib.networktoolsbox.ui.settings.model

data class NotificationSettings(
        var unknownWifiRemind: Boolean,
)
