package com.jaltatia.design.extentions

import android.webkit.WebSettings

internal fun WebSettings.hardenWebSettings() {
    // Disable file access.
    allowFileAccess = false
    // Disable content access.
    allowContentAccess = false
    // Disable saving of form passwords.
    savePassword = false
}
