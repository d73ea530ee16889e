/*
 * Default Logger implementation that holds no state of its own and forwards each call straight to
 * the static LogUtil helpers. The methods that take a tag first bind it with LogUtil.tag and then
 * log at the matching level. The untagged methods call a LogUtil print variant directly. One
 * shared instance is created lazily through getInstance.
 */
package log;

import logging.LogUtil;

public class DefaultLogger implements Logger {
    private volatile static DefaultLogger instance;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private DefaultLogger() {

    }

    public static DefaultLogger getInstance() {
        // Double-checked locking: the unlocked check skips the lock once the instance exists, and
        // the second check inside the lock stops two racing threads from both constructing one.
        // volatile makes the finished object visible to other threads.
        if (instance == null) {
            synchronized (DefaultLogger.class) {
                if (instance == null) {
                    instance = new DefaultLogger();
                }
            }
        }
        return instance;
    }

    @Override
    public void logTrace(String message) {
        LogUtil.print(message);
    }

    @Override
    public void logDebug(String tag, String message) {
        LogUtil.tag(tag).debug(message);
    }

    @Override
    public void logInfo(String tag, String message) {
        LogUtil.tag(tag).info(message);
    }

    @Override
    public void logWarning(String tag, String message) {
        LogUtil.tag(tag).warning(message);
    }

    @Override
    public void logError(String tag, String message) {
        LogUtil.tag(tag).error(message);
    }

    @Override
    public void logFatal(String tag, String message) {
        LogUtil.tag(tag).fatal(message);
    }

    @Override
    public void logThrowable(Throwable throwable, String message, Object... args) {
        LogUtil.printThrowable(throwable, message, args);
    }

    @Override
    public void logObject(Object o) {
        LogUtil.print(o);
    }

    @Override
    public void logBare(String message) {
        LogUtil.printBare(message);
    }

    @Override
    public void logSystem(String message) {
        LogUtil.printSystem(message);
    }

    @Override
    public void logWithThrowable(String tag, Throwable throwable, String message, Object... args) {
        // Unlike logThrowable, this binds the tag first and then prints the throwable with the
        // message and args.
        LogUtil.tag(tag).printThrowable(throwable, message, args);
    }

    @Override
    public void logEcho(String message) {
        LogUtil.printEcho(message);
    }

    @Override
    public void logPerf(String tag, String message) {
        LogUtil.tag(tag).perf(message);
    }

    @Override
    public void logAll(String message) {
        LogUtil.printAll(message);
    }
}
