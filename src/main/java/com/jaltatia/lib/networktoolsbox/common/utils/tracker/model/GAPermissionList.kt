/*
 * Records whether location permission is granted, for tracking.
 */
package com.jaltatia.lib.networktoolsbox.common.utils.tracker.model

data class GAPermissionList(
    val location: Boolean
)
