/*
 * Turns an uncaught throwable into its full printed stack trace and hands that text to the
 * listener given at construction. It does nothing more, so passing the crash on to any earlier
 * handler is the caller's job.
 */
package com.jaltatia.libtpanalytics.core.exceptionmodule;

import androidx.annotation.NonNull;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private TAExceptionListener mTAExceptionListener;

    public interface TAExceptionListener {
        void onReceiveException(String info);
    }

    public CrashHandler(TAExceptionListener listener) {
        mTAExceptionListener = listener;
    }

    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
        mTAExceptionListener.onReceiveException(getStackTraceInfo(e));
    }

    /**
     * Prints the trace, including causes, into a StringWriter; returns an empty string if printing
     * throws, and closes the writer either way.
     */
    private String getStackTraceInfo(Throwable throwable) {
        PrintWriter pw = null;
        StringWriter sw = new StringWriter();
        try {
            pw = new PrintWriter(sw);
            throwable.printStackTrace(pw);
            return sw.toString();
        } catch (Exception e) {
            // fall through and report an empty stack trace
        } finally {
            if (pw != null) {
                pw.close();
            }
        }
        return "";
    }

}
