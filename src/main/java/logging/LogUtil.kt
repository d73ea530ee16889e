package logging

import android.util.Log
import logger.LogAdapter

/** Log facade behind the log package: writes to logcat and, once [init] gave one, to the file log. */
object LogUtil {
    @Volatile private var defaultTag = "LogUtil"
    @Volatile private var logcat = true
    @Volatile private var minPriority = Log.VERBOSE
    @Volatile private var fileLog: LogAdapter? = null

    /** [verbose] false drops the verbose and debug levels; [fileLog] also receives every line kept. */
    @JvmStatic
    fun init(defaultTag: String, logcat: Boolean, verbose: Boolean, fileLog: LogAdapter?) {
        this.defaultTag = defaultTag
        this.logcat = logcat
        this.minPriority = if (verbose) Log.VERBOSE else Log.INFO
        this.fileLog = fileLog
    }

    @JvmStatic
    fun tag(tag: String?): Printer = Printer(tag ?: defaultTag)

    @JvmStatic
    fun print(message: Any?) = tag(null).println(Log.VERBOSE, message.toString())

    @JvmStatic
    fun printBare(message: String?) = tag(null).println(Log.INFO, message)

    @JvmStatic
    fun printSystem(message: String?) = tag(null).println(Log.WARN, message)

    @JvmStatic
    fun printEcho(message: String?) = tag(null).println(Log.ERROR, message)

    @JvmStatic
    fun printAll(message: String?) = tag(null).println(Log.ASSERT, message)

    @JvmStatic
    fun printThrowable(throwable: Throwable?, message: String?, vararg args: Any?) =
        tag(null).printThrowable(throwable, message, *args)

    class Printer internal constructor(private val tag: String) {
        fun perf(message: String?) = println(Log.VERBOSE, message)

        fun debug(message: String?) = println(Log.DEBUG, message)

        fun info(message: String?) = println(Log.INFO, message)

        fun warning(message: String?) = println(Log.WARN, message)

        fun error(message: String?) = println(Log.ERROR, message)

        fun fatal(message: String?) = println(Log.ASSERT, message)

        fun printThrowable(throwable: Throwable?, message: String?, vararg args: Any?) {
            val text = if (args.isEmpty() || message == null) message
            else try { String.format(message, *args) } catch (e: java.util.IllegalFormatException) { message }
            println(Log.ERROR, if (throwable == null) text else text + '\n' + Log.getStackTraceString(throwable))
        }

        internal fun println(priority: Int, message: String?) {
            if (priority < minPriority) return
            val text = message ?: "null"
            if (logcat) Log.println(priority, tag, text)
            fileLog?.takeIf { it.isLoggable(priority, tag) }?.log(priority, tag, text)
        }
    }
}
