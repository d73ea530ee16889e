/*
 * Maps each integer type sent from JavaScript to the module, tool and record-type names under
 * which its history is stored. The history module takes the first entry whose type matches, so
 * type numbers must stay unique. Five entries share the DataBaseStorage module and tool and differ
 * only in record type. INTERFERENCE_TEST and WIFI_EXAMINE share the TestRecord record type and
 * differ by tool name.
 */
package com.jaltatia.ntb.bridge

enum class TPReactNtbFunctionType(
    val type: Int,
    val moduleName: String,
    val toolName: String,
    val recordType: String
) {
    IP_LOOKUP(
        0,
        "DataBaseStorage",
        "DataBaseStorage",
        "public_ip_lookup_history",
    ),
    MAC_ADDRESS_LOOKUP(
        1,
        "DataBaseStorage",
        "DataBaseStorage",
        "mac_lookup_history",
    ),
    PING_TEST(
        2,
        "DataBaseStorage",
        "DataBaseStorage",
        "ping_test_history",
    ),
    PORT_CHECK(
        3,
        "DataBaseStorage",
        "DataBaseStorage",
        "port_check_history_type",
    ),
    SPEED_TEST(
        4,
        "DataBaseStorage",
        "DataBaseStorage",
        "speed_test_history",
    ),
    INTERFERENCE_TEST(
        5,
        "Wireless",
        "InterferenceTest",
        "TestRecord",
    ),
    WIFI_EXAMINE(
        6,
        "Wireless",
        "Examine",
        "TestRecord",
    ),
    GUIDE_CONCERNS_PLACES(
        7,
        "Guide",
        "Guide",
        "Concerns_places",
    ),
    GUIDE_FINISH(
        8,
        "Guide",
        "Guide",
        "guiding_finish",
    )
}
