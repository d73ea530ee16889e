/*
 * Lists error codes, each with an integer code. fromCode turns a raw code, such as
 * GeneralResponse's error_code, back into a constant.
 */
package com.jaltatia.lib.networktoolsbox.common.model

/**
 * 错误码
 */
enum class TpToolsErrorCode(var code: Int) {

    UNKNOWN(1),
    NO_RESPONSE(2),
    CONFIGURED_ERROR(3),
    TYPE_CAST_EXCEPTION_NULL_TO_NONE_NULL(101),
    NETWORK_TIMEOUT(10000),
    LOSE_CONNECTION(10001),
    CONNECT_FAIL(10002),
    ILLEGAL_PARAM(10003),
    ERROR_CODE_SDK_21(100),
    ERROR_CODE_REQUEST_PERMISSION(101),
    ERROR_CODE_SDK_23(102),
    ERROR_CODE_DELETE_CURRENT_HISTORY(-200),
    ERROR_CODE_CLEAR_HISTORY(-201),
    ERROR_CODE_EXAMINE_QUIT(-1000),
    ERROR_CODE_INTERFER_NO_FREQUENCY_INFO(-1100),
    ERROR_CODE_INTERFERENCE_TEST_ERROR(-1101),
    ERROR_CODE_CAMERA_DETECT_QUIT(-1102),
    ERROR_CODE_DEVICE_SCAN_QUIT(-1103),
    ERROR_CODE_PING_TEST_QUIT(-1104),
    ERROR_CODE_PORT_CHECK_QUIT(-1105),
    ERROR_CODE_SPEED_TEST_QUIT(-1106),
    ERROR_CODE_ASK_LOCATION_PERMISSION(-1107),
    ERROR_CODE_NO_NETWORK(-1108),
    ERROR_CODE_SHOW_MSG(-1109),
    ERROR_CODE_SHOW_CLEAR_HISTORY_DIALOG(-1110),
    ERROR_CODE_TARGET_HOST_UNREACHABLE(-1111),
    ERROR_CODE_WIFI_INTERFERE_TEST_QUIT(-1112),
    ERROR_CODE_COMMON_ERROR(-1113),
    /**
     * OK is 0, the value that GeneralResponse.isSuccess treats as success.
     */
    OK(0);

    companion object {
        fun fromCode(errorCode: Int): TpToolsErrorCode {
            // Scans in declaration order and returns the first match. So 101, shared by
            // TYPE_CAST_EXCEPTION_NULL_TO_NONE_NULL and ERROR_CODE_REQUEST_PERMISSION, always
            // gives the former.
            for (ec in values()) {
                if (ec.code == errorCode) {
                    return ec
                }
            }
            // An unlisted code such as 5 becomes UNKNOWN, whose own code is 1, so the original
            // number is lost.
            return UNKNOWN
        }
    }


}
