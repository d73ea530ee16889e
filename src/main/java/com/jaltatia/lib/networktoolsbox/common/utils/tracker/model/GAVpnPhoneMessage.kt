/*
 * Immutable record pairing a VPN type with country and phone details.
 */
package com.jaltatia.lib.networktoolsbox.common.utils.tracker.model

data class GAVpnPhoneMessage (
    val vpnType : String,
    val countryCode : String,
    val mobileOsVersion : String,
    val mobileType : String
)
