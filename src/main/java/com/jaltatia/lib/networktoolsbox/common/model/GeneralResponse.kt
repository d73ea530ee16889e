/*
 * Wraps a result of type T with an integer error code and a message; a code of 0 means success,
 * and other codes map to TpToolsErrorCode values.
 */
package com.jaltatia.lib.networktoolsbox.common.model

class GeneralResponse<T> {

    var error_code: Int = 0
        private set

    var msg: String? = null
        private set

    var result: T? = null
        private set

    /**
     * Builds a new response and ignores the receiver's own state. It sets code 0 and an empty
     * message, and unlike getDefaultSuccessResponse it accepts a null result.
     */
    fun getDefaultNullableResponse(data: T?): GeneralResponse<T> {
        val response = GeneralResponse<T>()
        response.error_code = 0
        response.msg = ""
        response.result = data
        return response
    }

    fun getDefaultSuccessResponse(data: T): GeneralResponse<T> {
        val response = GeneralResponse<T>()
        response.error_code = 0
        response.msg = ""
        response.result = data
        return response
    }

    fun getErrorCode(): TpToolsErrorCode {
        return TpToolsErrorCode.fromCode(error_code)
    }

    fun isSuccess() = error_code == 0

}
