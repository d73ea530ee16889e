/*
 * Turns a TpToolsErrorCode into the content of a confirmation or error dialog: a title, a message,
 * positive and negative button labels, optional button colour resources and the two click
 * callbacks. The companion create is the entry point. It picks the texts for the given code and
 * returns a new instance. A caller then reads the fields to build the dialog and invokes the
 * actions on button presses. Because the class extends Exception, the same object can also be
 * thrown or carried as a failure value, and every field is fixed at construction.
 */
package com.jaltatia.lib.networktoolsbox.common.utils

import android.content.Context
import androidx.annotation.ColorRes
import com.jaltatia.lib.networktoolsbox.R
import com.jaltatia.lib.networktoolsbox.common.model.TpToolsErrorCode

/**
 * 取消检测，清除历史，退出应用时的弹窗操作
 */
class TpToolsErrMsg (

    val title: String? = null,

    val errMsg: String? = null,

    val code: TpToolsErrorCode,

    val positiveStr: String? = null,

    val negtiveStr: String? = null,

    @ColorRes
    val posBtnColor: Int? = null,

    @ColorRes
    val negBtnColor: Int? = null,

    val positiveAction: (()->Unit)? = null,

    val negtiveAction: (()->Unit)? = null
) : Exception() {
    /**
     * Holds only the factory. There is no other shared state, so create can be called wherever a
     * Context is available.
     */
    companion object {
        /**
         * Texts are looked up with context.getString at call time, so they follow that Context's
         * current locale. Both callbacks may be null and are passed through unchanged in every
         * branch. Because the actions are given as named arguments, the colour parameters keep
         * their null defaults except where they are set explicitly.
         */
        fun create(context: Context, code: TpToolsErrorCode, positiveAction: (()->Unit)? = null, negtiveAction: (()->Unit)? = null
        ) = when (code) {
            // Success carries no text at all: title, message and both labels are empty strings, so
            // only the code and the callbacks are meaningful.
            TpToolsErrorCode.OK -> TpToolsErrMsg(
                "",
                "",
                code,
                "",
                "",
                positiveAction = positiveAction,
                negtiveAction = negtiveAction
            ) // 指代成功
            // Single-action case: only a quit label is set, and the negative label stays empty.
            TpToolsErrorCode.ERROR_CODE_SDK_21 -> TpToolsErrMsg(
                "",
                context.getString(R.string.tools_feature_require_sdk_21),
                code,
                context.getString(R.string.tools_common_quit),
                "",
                positiveAction = positiveAction,
                negtiveAction = negtiveAction
            )
            // Two different codes share the same SDK 23 message, so a caller that needs to tell
            // them apart must check code rather than errMsg.
            TpToolsErrorCode.ERROR_CODE_SDK_23,
            TpToolsErrorCode.ERROR_CODE_INTERFER_NO_FREQUENCY_INFO -> TpToolsErrMsg(
                "",
                context.getString(R.string.tools_require_sdk_23),
                code,
                context.getString(R.string.tools_common_quit),
                "",
                positiveAction = positiveAction,
                negtiveAction = negtiveAction
            )
            // Leaving an examination offers quit as the positive action and cancel as the negative
            // one.
            TpToolsErrorCode.ERROR_CODE_EXAMINE_QUIT ->  TpToolsErrMsg(
                "",
                context.getString(R.string.tools_quite_examine),
                code,
                context.getString(R.string.tools_common_quit),
                context.getString(R.string.tools_common_cancel),
                positiveAction = positiveAction,
                negtiveAction = negtiveAction
            )
            // This is the only branch that sets button colours. The two positional colour
            // arguments fill posBtnColor with magenta and negBtnColor with teal, so the clear
            // action and cancel are styled differently.
            TpToolsErrorCode.ERROR_CODE_CLEAR_HISTORY ->  TpToolsErrMsg(
                "",
                context.getString(R.string.tools_common_clear_history_tips),
                code,
                context.getString(R.string.tools_action_clear),
                context.getString(R.string.tools_common_cancel),
                R.color.tools_common_tplink_magenta,
                R.color.tools_common_tplink_teal,
                positiveAction = positiveAction,
                negtiveAction = negtiveAction
            )
            // Reported like the SDK errors, with a quit button only.
            TpToolsErrorCode.ERROR_CODE_INTERFERENCE_TEST_ERROR ->  TpToolsErrMsg(
                "",
                context.getString(R.string.tools_error_interfer_error),
                code,
                context.getString(R.string.tools_common_quit),
                "",
                positiveAction = positiveAction,
                negtiveAction = negtiveAction
            )
            // This and the following quit codes share one shape: a tool-specific message, stop as
            // the positive label and cancel as the negative one.
            TpToolsErrorCode.ERROR_CODE_SPEED_TEST_QUIT ->  TpToolsErrMsg(
                "",
                context.getString(R.string.tools_speed_test_stop_speed_test),
                code,
                context.getString(R.string.tools_common_stop),
                context.getString(R.string.tools_common_cancel),
                positiveAction = positiveAction,
                negtiveAction = negtiveAction
            )
            TpToolsErrorCode.ERROR_CODE_DEVICE_SCAN_QUIT ->  TpToolsErrMsg(
                "",
                context.getString(R.string.tools_network_scanner_quit),
                code,
                context.getString(R.string.tools_common_stop),
                context.getString(R.string.tools_common_cancel),
                positiveAction = positiveAction,
                negtiveAction = negtiveAction
            )
            TpToolsErrorCode.ERROR_CODE_CAMERA_DETECT_QUIT ->  TpToolsErrMsg(
                "",
                context.getString(R.string.tools_network_scanner_camera_quit),
                code,
                context.getString(R.string.tools_common_stop),
                context.getString(R.string.tools_common_cancel),
                positiveAction = positiveAction,
                negtiveAction = negtiveAction
            )
            TpToolsErrorCode.ERROR_CODE_PING_TEST_QUIT ->  TpToolsErrMsg(
                "",
                context.getString(R.string.tools_ping_test_quit),
                code,
                context.getString(R.string.tools_common_stop),
                context.getString(R.string.tools_common_cancel),
                positiveAction = positiveAction,
                negtiveAction = negtiveAction
            )
            TpToolsErrorCode.ERROR_CODE_PORT_CHECK_QUIT ->  TpToolsErrMsg(
                "",
                context.getString(R.string.tools_port_checker_quit),
                code,
                context.getString(R.string.tools_common_stop),
                context.getString(R.string.tools_common_cancel),
                positiveAction = positiveAction,
                negtiveAction = negtiveAction
            )
            TpToolsErrorCode.ERROR_CODE_WIFI_INTERFERE_TEST_QUIT ->  TpToolsErrMsg(
                "",
                context.getString(R.string.tools_stop_wifi_interference_test),
                code,
                context.getString(R.string.tools_common_stop),
                context.getString(R.string.tools_common_cancel),
                positiveAction = positiveAction,
                negtiveAction = negtiveAction
            )
            else -> { // 默认错误
                // This is the fallback for every code not listed above, and the only branch that
                // fills title. For example, ERROR_CODE_SDK_21 never reaches here, while any
                // unlisted code gets the generic failure title and detail with OK and cancel
                // labels.
                TpToolsErrMsg(
                    context.getString(R.string.tools_network_operation_failed_title),
                    context.getString(R.string.tools_network_operation_failed_detail),
                    code,
                    context.getString(R.string.tools_common_ok),
                    context.getString(R.string.tools_common_cancel),
                    positiveAction = positiveAction,
                    negtiveAction = negtiveAction
                )
            }
        }
    }
}
