/*
 * Holds an array of function names for a landing-module tracking event.
 */
package com.jaltatia.lib.networktoolsbox.common.utils.tracker.model

data class GALandingModule(
    val functions: Array<String>
)
