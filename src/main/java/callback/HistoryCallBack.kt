package callback

import com.jaltatia.lib.networktoolsbox.ui.wireless_examine.HistoryStep

/** What the examination history screens ask of the sheet that hosts them. */
interface HistoryCallBack {
    fun navigateTo(step: HistoryStep)

    fun showDetail()
}
