/*
 * Names the three app-bar states: expanded, collapsed, and idle.
 */
package com.jaltatia.design.layout

abstract class AppBarStateChangeListener {

    enum class State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }
}
