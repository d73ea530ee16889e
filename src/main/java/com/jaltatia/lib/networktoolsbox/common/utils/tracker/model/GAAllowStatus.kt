/*
 * Holds a single allow flag that is passed to tracking events.
 */
package com.jaltatia.lib.networktoolsbox.common.utils.tracker.model

data class GAAllowStatus(
    val allow: Boolean
)
