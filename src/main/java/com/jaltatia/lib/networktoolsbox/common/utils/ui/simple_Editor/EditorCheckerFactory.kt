package com.jaltatia.lib.networktoolsbox.common.utils.ui.simple_Editor

import android.content.Context
import com.jaltatia.lib.networktoolsbox.common.utils.ui.simple_Editor.InputCheckUtil.CheckResultType
import com.jaltatia.lib.networktoolsbox.R

/** Checkers of the number inputs of the Wi-Fi interference settings: the error text, or null when valid. */
object EditorCheckerFactory {

    fun interface EditorChecker {
        fun check(text: String?): String?
    }

    fun createSignalTimesChecker(context: Context) = rangeChecker(context, 1, 10)

    fun createSignalChecker(context: Context) = rangeChecker(context, -100, 0)

    fun createChannelNumChecker(context: Context) = rangeChecker(context, 0, 100)

    private fun rangeChecker(context: Context, min: Int, max: Int) = EditorChecker { text ->
        when (InputCheckUtil.checkNumberInRange(text, min, max)) {
            CheckResultType.INPUT_OK -> null
            CheckResultType.INPUT_EMPTY -> context.getString(R.string.tools_wifi_interfer_input_empty)
            else -> context.getString(R.string.tools_wifi_interfer_input_range, min, max)
        }
    }
}
