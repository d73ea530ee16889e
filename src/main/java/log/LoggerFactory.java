/*
 * Holds the process-wide Logger choice: initLogger picks the AsyncLogger or DefaultLogger
 * singleton and caches it, and getLogger returns that cache.
 */
package log;

import com.jaltatia.libtputility.log.logger.AsyncLogger;

public class LoggerFactory {
    private static Logger logger;
    private static boolean useCustomLogger;

    public static Logger getLogger() {
        // The flag defaults to false, so a lookup before any initLogger call yields DefaultLogger.
        if (logger == null) {
            logger = initLogger(useCustomLogger);
        }
        return logger;
    }

    public static Logger initLogger(boolean useCustomLogger) {
        LoggerFactory.useCustomLogger = useCustomLogger;
        if (useCustomLogger) {
            logger = AsyncLogger.getInstance();
        } else {
            logger = DefaultLogger.getInstance();
        }
        return logger;
    }
}
