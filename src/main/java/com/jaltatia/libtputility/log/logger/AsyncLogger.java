/*
 * Runs every Logger call on a background thread so the caller does not wait on output. Each public
 * method first stamps the message on the calling thread with BgThreadLogManager.formatMessage,
 * except logObject, which passes its object unchanged. It then posts a task to the shared
 * single-thread LogExecutor, and that task calls the matching LogUtil method. Tasks run one at a
 * time in the order they were queued. One instance is shared through getInstance.
 */
package com.jaltatia.libtputility.log.logger;

import log.Logger;

import logging.LogUtil;

/**
 * Async implementation of log api {@link Logger}
 *
 */
public class AsyncLogger implements Logger {
    /**
     * Singleton instance
     */
    private static volatile AsyncLogger instance;

    /**
     * private constructor to prevent instantiation
     */
    private AsyncLogger() {
    }

    /**
     * @return AsyncLogger instance
     */
    public static AsyncLogger getInstance() {
        // Double-checked locking: the first null check skips the lock once the instance exists.
        // The second check, made under the class lock, stops two racing threads from each creating
        // one. The volatile field makes sure other threads see a fully built object.
        if (instance == null) {
            synchronized (AsyncLogger.class) {
                if (instance == null) {
                    AsyncLogger l = new AsyncLogger();
                    instance = l;
                }
            }
        }
        return instance;
    }

    private static void logVerbose(String message) {
        LogUtil.print(message);
    }

    private static void logVerboseObject(Object message) {
        LogUtil.print(message);
    }

    /**
     * Used by logFatal: it writes through the tagged logger's fatal level.
     */
    private static void logTagVerbose(String tag, String message) {
        LogUtil.tag(tag).fatal(message);
    }

    /**
     * Used by logBare. The message still carries the timestamp and thread prefix added before
     * posting.
     */
    private static void logInfo(String message) {
        LogUtil.printBare(message);
    }

    private static void logErrorThrowable(Throwable throwable, String message, Object[] argArray) {
        LogUtil.printThrowable(throwable, message, argArray);
    }

    private static void logTagDebug(String tag, String message) {
        LogUtil.tag(tag).debug(message);
    }

    private static void logTagErrorThrowable(String tag, Throwable throwable, String message, Object[] argArray) {
        LogUtil.tag(tag).printThrowable(throwable, message, argArray);
    }

    private static void logWarn(String message) {
        LogUtil.printSystem(message);
    }

    private static void logTagInfo(String tag, String message) {
        LogUtil.tag(tag).info(message);
    }

    private static void logTagWarn(String tag, String message) {
        LogUtil.tag(tag).warning(message);
    }

    private static void logTagError(String tag, String message) {
        LogUtil.tag(tag).error(message);
    }

    private static void logError(String message) {
        LogUtil.printEcho(message);
    }

    /**
     * Used by logPerf to write at the tagged logger's perf level.
     */
    private static void logTagVerboseMessage(String tag, String message) {
        LogUtil.tag(tag).perf(message);
    }

    private static void logWtf(String message) {
        LogUtil.printAll(message);
    }

    /**
     * Hands the task to the one log worker and returns at once. When 65536 tasks are already
     * waiting, the oldest waiting one is dropped to make room, so a burst of logging can lose
     * early entries but never blocks the caller.
     */
    private void post(Runnable runnable) {
        BgThreadLogManager.getInstance().getExecutor().execute(runnable);
    }

    @Override
    public void logTrace(String message) {
        // Formatting happens before posting, so the time and thread name are those of the caller.
        // Read on the log thread, they would show the log worker's name and a later time.
        String realMessage= BgThreadLogManager.formatMessage(message);
        post(
                () -> logVerbose(realMessage)
        );
    }

    @Override
    public void logPerf(String tag, String message) {
        String realMessage= BgThreadLogManager.formatMessage(message);
        post(
                () -> logTagVerboseMessage(tag, realMessage)
        );
    }

    @Override
    public void logDebug(String tag, String message) {
        String realMessage= BgThreadLogManager.formatMessage(message);
        post(
                () -> logTagDebug(tag, realMessage)
        );
    }

    @Override
    public void logError(String tag, String message) {
        String realMessage= BgThreadLogManager.formatMessage(message);
        post(
                () -> logTagError(tag, realMessage)
        );
    }

    @Override
    public void logFatal(String tag, String message) {
        String realMessage= BgThreadLogManager.formatMessage(message);
        // A fatal call goes through logTagVerbose, which ends in LogUtil's fatal level.
        post(
                () -> logTagVerbose(tag, realMessage)
        );
    }

    @Override
    public void logInfo(String tag, String message) {
        String realMessage= BgThreadLogManager.formatMessage(message);
        post(
                () -> logTagInfo(tag, realMessage)
        );
    }

    @Override
    public void logThrowable(Throwable throwable, String message, Object... args) {
        // Only the message is formatted now. The args array is captured by reference and read when
        // the task runs, so changes the caller makes to it after this returns can show up in the
        // output.
        String realMessage= BgThreadLogManager.formatMessage(message);
        post(
                () -> logErrorThrowable(throwable, realMessage, args)
        );
    }

    @Override
    public void logObject(Object message) {
        // No formatMessage here, so the entry has no time or thread prefix. The object's contents
        // are read on the log thread, whenever the task runs.
        post(
                () -> logVerboseObject(message)
        );
    }

    @Override
    public void logBare(String message) {
        String realMessage= BgThreadLogManager.formatMessage(message);
        post(
                () -> logInfo(realMessage)
        );
    }

    @Override
    public void logAll(String message) {
        // Ends in LogUtil.printAll through logWtf.
        String realMessage= BgThreadLogManager.formatMessage(message);
        post(
                () -> logWtf(realMessage)
        );
    }

    /**
     * Same deferred use of args as logThrowable; the tag and throwable are also only read on the
     * log thread.
     */
    @Override
    public void logWithThrowable(String tag, Throwable throwable, String message, Object... args) {
        String realMessage= BgThreadLogManager.formatMessage(message);
        post(
                () -> logTagErrorThrowable(tag, throwable, realMessage, args)
        );
    }

    @Override
    public void logSystem(String message) {
        String realMessage= BgThreadLogManager.formatMessage(message);
        // Ends in LogUtil.printSystem through logWarn.
        post(
                () -> logWarn(realMessage)
        );
    }

    @Override
    public void logWarning(String tag, String message) {
        // message is formatted here on the calling thread
        String realMessage= BgThreadLogManager.formatMessage(message);
        post(
                () -> logTagWarn(tag, realMessage)
        );
    }

    @Override
    public void logEcho(String message) {
        String realMessage= BgThreadLogManager.formatMessage(message);
        // Ends in LogUtil.printEcho through logError.
        post(
                () -> logError(realMessage)
        );
    }

}
