package dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import formatter.PingFormatter
import resources.R
import java.math.BigDecimal
import java.math.RoundingMode

/** The speed test's result: ping, download and upload, with retry and close. */
class SpeedResultDialog(context: Context) : Dialog(context, R.style.Widget_NetworkTools_SpeedTestResultDialog) {
    interface Callback {
        fun onRetry()
        fun onClose()
    }

    private var callback: Callback? = null

    init {
        setContentView(R.layout.tools_dialog_speed_result)
        window?.setGravity(Gravity.TOP)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        requireViewById<TextView>(R.id.btn_retry).setOnClickListener { callback?.onRetry() }
        requireViewById<TextView>(R.id.btn_close).setOnClickListener { callback?.onClose() }
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /** Speeds in Mbps with one decimal (half up), the ping as PingFormatter shows it. */
    fun showScores(ping: Float, upload: Float, download: Float) {
        requireViewById<TextView>(R.id.tv_result_ping).text = PingFormatter.format(ping, context)
        requireViewById<TextView>(R.id.tv_result_upload).text = mbps(upload)
        requireViewById<TextView>(R.id.tv_result_download).text = mbps(download)
    }

    private fun mbps(speed: Float) = BigDecimal(speed.toDouble()).setScale(1, RoundingMode.HALF_UP).toFloat().toString()
}
