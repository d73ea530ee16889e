/*
 * Returns a deferred action that makes the given item visible when invoked.
 */
package com.jaltatia.lib.networktoolsbox.ui.wireless_examine.view

import android.view.View

/**
 * 出现item
 */
fun showViewAction(item: View): () -> Unit {
    return {
        item.visibility = View.VISIBLE
    }
}
