/*
 * Adapts observeExamineComplete into a Boolean callback bound to the given activity.
 */
package com.jaltatia.lib.networktoolsbox.ui.wireless_examine.view

fun examineCompleteObserver(receiver: WirelessExamineActivity): (Boolean) -> Unit = { b ->
    receiver.updateWifiVisibility(b)
}
