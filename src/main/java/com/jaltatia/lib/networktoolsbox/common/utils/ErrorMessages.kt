package com.jaltatia.lib.networktoolsbox.common.utils

import com.jaltatia.cloud.define.CloudException
import com.jaltatia.lib.networktoolsbox.common.model.TpToolsErrorCode
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Maps a failure to the tools error code shown for it.
 */
object ErrorMessages {
    fun getErrCode(e: Throwable): TpToolsErrorCode = when (e) {
        is CloudException -> TpToolsErrorCode.fromCode(e.errCode)
        is SocketTimeoutException -> TpToolsErrorCode.NETWORK_TIMEOUT
        is ConnectException -> TpToolsErrorCode.CONNECT_FAIL
        is UnknownHostException, is IOException -> TpToolsErrorCode.LOSE_CONNECTION
        is NullPointerException, is ClassCastException -> TpToolsErrorCode.TYPE_CAST_EXCEPTION_NULL_TO_NONE_NULL
        is IllegalArgumentException -> TpToolsErrorCode.ILLEGAL_PARAM
        else -> TpToolsErrorCode.UNKNOWN
    }
}
