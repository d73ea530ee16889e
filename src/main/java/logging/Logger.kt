package logging

import android.content.Context
import android.util.Pair
import app.filelog.FileLogger
import log.LoggerFactory

/** The app's static logger: hands every call to the logger [LoggerFactory] gives; [init] adds the file log. */
object Logger {
    @Volatile private var initialized = false

    private val logger get() = LoggerFactory.getLogger()

    /**
     * [logcat] prints to logcat, [verbose] keeps the debug and verbose levels, [async] logs on the
     * background log thread; [sensitiveKeys] are masked in the file log.
     */
    @JvmStatic
    fun init(context: Context, packageName: String, logcat: Boolean, verbose: Boolean, async: Boolean,
             sensitiveKeys: Map<String, Pair<Boolean, String>>?) {
        LogUtil.init(packageName, logcat, verbose,
            FileLogger.getInstanceWithConfig(context, sensitiveKeys ?: emptyMap(), null))
        LoggerFactory.initLogger(async)
        initialized = true
    }

    @JvmStatic
    fun isInitialized() = initialized

    @JvmStatic
    fun d(message: Any?) = logger.logDebug(null, message.toString())

    @JvmStatic
    fun d(tag: String?, message: String?) = logger.logDebug(tag, message)

    @JvmStatic
    fun i(message: Any?) = logger.logInfo(null, message.toString())

    @JvmStatic
    fun i(tag: String?, message: String?) = logger.logInfo(tag, message)

    @JvmStatic
    fun e(message: Any?) = logger.logError(null, message.toString())

    @JvmStatic
    fun e(tag: String?, message: String?) = logger.logError(tag, message)

    @JvmStatic
    fun debug(message: String?) = logger.logDebug(null, message)

    @JvmStatic
    fun debug(tag: String?, message: String?) = logger.logDebug(tag, message)

    @JvmStatic
    fun info(message: String?) = logger.logInfo(null, message)

    @JvmStatic
    fun info(tag: String?, message: String?) = logger.logInfo(tag, message)

    @JvmStatic
    fun warn(message: String?) = logger.logWarning(null, message)

    @JvmStatic
    fun warn(tag: String?, message: String?) = logger.logWarning(tag, message)

    @JvmStatic
    fun error(message: String?) = logger.logError(null, message)

    @JvmStatic
    fun error(tag: String?, message: String?) = logger.logError(tag, message)

    @JvmStatic
    fun error(tag: String?, throwable: Throwable?, message: String?, vararg args: Any?) =
        logger.logWithThrowable(tag, throwable, message, *args)

    @JvmStatic
    fun log(message: Any?) = logger.logObject(message)

    @JvmStatic
    fun log(tag: String?, message: String?) = logger.logPerf(tag, message)

    @JvmStatic
    fun logWithTag(tag: String?, message: String?) = logger.logPerf(tag, message)
}
