/*
 * A title and a checked flag that can change after creation.
 */
package com.jaltatia.lib.networktoolsbox.ui.settings.model

data class SwitchSettingItem(val title: String, var checked: Boolean)
