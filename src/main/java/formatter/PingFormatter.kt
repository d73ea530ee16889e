package formatter

import android.content.Context
import resources.ToolsStrings

/** Round-trip time as shown on screen: whole milliseconds, or the timeout text for none. */
object PingFormatter {
    @JvmStatic
    fun format(ping: Float, context: Context): String =
        if (ping <= 0f) context.getString(ToolsStrings.tools_ping_timeout) else String.format("%.0f ms", ping)
}
