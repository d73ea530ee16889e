/*
 * Wraps a BackStackListener with a mutable enabled flag read through isEnabled.
 */
package com.jaltatia.apps.architecture

class BackStackCallback(val listener: BackStackListener) {
    var enabled = false

    fun isEnabled(): Boolean {
        return enabled
    }
}
