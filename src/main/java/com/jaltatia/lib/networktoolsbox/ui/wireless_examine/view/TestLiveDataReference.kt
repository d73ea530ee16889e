/*
 * Wraps onDataChanged as a plain (Any) -> Unit callback bound to this handler.
 */
package com.jaltatia.lib.networktoolsbox.ui.wireless_examine.view

import control.BaseTestControl as TestLiveDataHandler

fun TestLiveDataHandler.testLiveDataReference(): (Any) -> Unit {
    return {
        onDataChanged(it)
    }
}
