package com.jaltatia.lib.networktoolsbox.ui.macLookup.model

/**
 * Data class representing MAC address lookup result
 */
data class MacLookupResult(
    val mac: String,
    val manufacture: String,
    val manufactureLocation: String
)
