/*
 * Logging contract with one method per level or output style; DefaultLogger forwards each method
 * to LogUtil, and LoggerFactory chooses which implementation callers receive.
 */
package log;

public interface Logger {
    void logTrace(String message);

    void logDebug(String tag, String message);

    void logInfo(String tag, String message);

    void logWarning(String tag, String message);

    void logError(String tag, String message);

    void logFatal(String tag, String message);

    /**
     * Takes a message with extra arguments rather than a tag.
     */
    void logThrowable(Throwable throwable, String message, Object... args);

    void logObject(Object o);

    void logBare(String message);

    void logSystem(String message);

    void logWithThrowable(String tag, Throwable throwable, String message, Object... args);

    void logEcho(String message);

    void logPerf(String tag, String message);

    void logAll(String message);
}
