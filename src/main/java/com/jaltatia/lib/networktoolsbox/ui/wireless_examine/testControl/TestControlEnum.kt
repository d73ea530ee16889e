/*
 * Lists the test kinds; InterferenceTestControl registers itself as INTERFERENCE_TEST.
 */
package com.jaltatia.lib.networktoolsbox.ui.wireless_examine.testControl

enum class TestControlEnum {
    SIGNAL_TEST,
    SAFE_TEST,
    SPEED_TEST,
    PING_TEST,
    INTERFERENCE_TEST,
    INFO_TEST
}
