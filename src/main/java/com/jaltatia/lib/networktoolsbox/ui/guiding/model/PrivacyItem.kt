/*
 * A titled entry whose checked flag can change after creation.
 */
package com.jaltatia.lib.networktoolsbox.ui.guiding.model

data class PrivacyItem(
    var checked: Boolean,
    val title: String
)
