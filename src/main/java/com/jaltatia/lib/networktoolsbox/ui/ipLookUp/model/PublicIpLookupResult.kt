package com.jaltatia.lib.networktoolsbox.ui.ipLookUp.model

/**
 * Data class to hold IP lookup result information
 */
data class PublicIpLookupResult(
        val ip: String,
        val location: String,
        val isp: String
)
