/*
 * Tells the two settings cards apart, feedback and about, in a SettingCardItem.
 */
package com.jaltatia.lib.networktoolsbox.ui.monitor.model

enum class SettingCardType {
    FEEDBACK,
    ABOUT
}
