package com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.view.history

import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.HistoryStep
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model.ApTestResult

/** What the Wi-Fi interference history screens ask of the sheet that hosts them. */
interface InterferHistoryCallBack {
    fun onApTestSelected(result: ApTestResult)

    fun onStepChanged(step: HistoryStep)
}
