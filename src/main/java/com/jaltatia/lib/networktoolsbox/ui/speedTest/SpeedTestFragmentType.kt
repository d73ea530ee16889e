/*
 * Lists the two kinds of speed test fragment, history and edit.
 */
package com.jaltatia.lib.networktoolsbox.ui.speedTest

/**
 * Speed test fragment type enumeration
 */
enum class SpeedTestFragmentType {
    HISTORY,
    EDIT
}
