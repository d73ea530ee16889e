/*
 * Lists six event kinds, each with a fixed string value; for example, SPEED_TEST carries
 * "Speed_Test".
 */
package com.jaltatia.ntb.bridge.model

enum class TPRNEmitterType(val value: String) {
    SPEED_TEST("Speed_Test"),
    NORMAL_DEVICE_DISCOVER("Normal_Device_Discover"),
    SUSPICIOUS_DEVICE_DISCOVER("Suspicious_Device_Discover"),
    PORT_CHECK("Port_Check"),
    CHECK_CAMERA("Check_Camera"),
    PING_TEST("Ping_Test")
}
