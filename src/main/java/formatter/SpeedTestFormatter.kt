package formatter

import android.content.Context
import resources.R
import java.math.BigDecimal
import java.math.RoundingMode

/** Speed-test values as shown on screen: the ping as PingFormatter shows it, speeds in Mbps with one decimal (half up). */
object SpeedTestFormatter {
    @JvmStatic
    fun formatPing(ping: Float, context: Context): String = PingFormatter.format(ping, context)

    @JvmStatic
    fun formatSpeed(speed: Float, context: Context): String = context.getString(
        R.string.tools_Mbps_num, BigDecimal(speed.toDouble()).setScale(1, RoundingMode.HALF_UP).toPlainString()
    )
}
