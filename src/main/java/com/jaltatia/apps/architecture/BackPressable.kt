/*
 * Lets a fragment consume a back press; returning true stops further handling.
 */
package com.jaltatia.apps.architecture

interface BackPressable {
    fun onBackPressed(): Boolean
}
