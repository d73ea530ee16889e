/*
 * Identifies which privacy row a toggle belongs to in the adapter's callback.
 */
package com.jaltatia.lib.networktoolsbox.ui.guiding.model

enum class PrivacyType{
    ACCEPT_PRIVACY_POLICY,
    JOIN_EXPERIENCE_IMPROVEMENT
}
