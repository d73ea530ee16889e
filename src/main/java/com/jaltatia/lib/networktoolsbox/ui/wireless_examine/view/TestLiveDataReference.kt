/*
 * Wraps handleTestLiveData as a plain (Any) -> Unit callback bound to this handler.
 */
package com.jaltatia.lib.networktoolsbox.ui.wireless_examine.view

import livedata.TestLiveDataHandler

fun TestLiveDataHandler.testLiveDataReference(): (Any) -> Unit {
    return {
        handleTestLiveData(it)
    }
}
