/*
 * Names the two pages of the port-check history dialog: list and detail.
 */
package com.jaltatia.lib.networktoolsbox.ui.port_checker

enum class PortCheckHistoryStep {
    HISTORY_LIST,
    HISTORY_DETAIL
}
