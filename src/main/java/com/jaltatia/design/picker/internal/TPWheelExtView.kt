package com.jaltatia.design.picker.internal

fun String.removeLeadingZeros(): String {
    val index = this.indexOfFirst { it != '0' }

    // Strings made only of zeros, or empty ones, become "0"
    return if (index >= 0) {
        // Zeros inside or after other digits remain, so "00120" becomes "120".
        this.replace("^0+".toRegex(), "")
    } else {
        "0"
    }
}
