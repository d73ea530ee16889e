/*
 * Adapts observeSafeTestComplete into a Boolean callback bound to the given activity.
 */
package com.jaltatia.lib.networktoolsbox.ui.wireless_examine.view

fun safeTestCompleteObserver(receiver: WirelessExamineActivity): (Boolean) -> Unit = { b ->
    receiver.updateLocationVisibility(b)
}
