/*
 * Kinds of About entry, one per AboutItem through its type field.
 */
package com.jaltatia.lib.networktoolsbox.ui.settings.model

enum class AboutItemType {
    TERM_OF_US,
    PRIVACY_POLICY,
    LICENSES
}
