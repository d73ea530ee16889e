/*
 * Curried handler: given successBlock, it yields a PermissionResult callback that always runs
 * successBlock, whatever the result.
 */
package com.jaltatia.lib.networktoolsbox.ui.wireless_examine.view

import permission.PermissionResult

val locationPermissionResultHandler = { successBlock: () -> Unit ->
    { pr: PermissionResult ->
        successBlock()
    }
}
