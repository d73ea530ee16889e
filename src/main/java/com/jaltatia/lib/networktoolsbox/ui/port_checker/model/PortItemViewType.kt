/*
 * Row kinds in the port list: regular port entries or a footer.
 */
package com.jaltatia.lib.networktoolsbox.ui.port_checker.model

enum class PortItemViewType {
    NORMAL,
    FOOTER
}
