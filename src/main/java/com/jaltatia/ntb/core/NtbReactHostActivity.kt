package com.jaltatia.ntb.core

/**
 * The app's React host: opens the plugin PluginLaunchManager launched, with the app's bundle
 * loading and analytics from ReactBaseActivity.
 */
class NtbReactHostActivity : ReactBaseActivity()
