/*
 * Pairs a license name with the Int id of its content.
 */
package com.jaltatia.lib.networktoolsbox.ui.settings.model

data class LicenseItem(val name: String, val contentId: Int)
