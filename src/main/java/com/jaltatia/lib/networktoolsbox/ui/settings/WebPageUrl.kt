package com.jaltatia.lib.networktoolsbox.ui.settings

import android.content.Context
import android.net.Uri
import prefs.PreferenceStore

/**
 * The vendor's web pages (terms, privacy policy, feedback) at the origin that the setting
 * "web_base_url" of the preferences file "ntc_tools_sp" names, when it is set; path and query stay.
 */
object WebPageUrl {
    fun resolve(context: Context, url: String): String {
        val base = PreferenceStore(context.applicationContext, "ntc_tools_sp").getString("web_base_url", "")
        val uri = Uri.parse(url)
        if (base.isEmpty() || (uri.scheme != "http" && uri.scheme != "https")) return url
        return base.trimEnd('/') + (uri.encodedPath ?: "") + (uri.encodedQuery?.let { "?$it" } ?: "")
    }
}
