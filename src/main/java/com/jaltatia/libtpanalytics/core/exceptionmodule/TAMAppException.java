/*
 * Installs a process-wide uncaught-exception handler while data collection is enabled. On a crash,
 * CrashHandler formats the trace, the listener wraps it in an "app_exception" event with the time
 * in seconds, and TAMEvent queues it. The wrapper then waits briefly for the consume thread before
 * passing the crash to the handler it replaced. That earlier handler is saved when this one is
 * installed and put back when collection is disabled.
 */
package com.jaltatia.libtpanalytics.core.exceptionmodule;

import android.os.Handler;

import com.jaltatia.libtpanalytics.bean.ExceptionParams;
import com.jaltatia.libtpanalytics.core.TAModule;
import com.jaltatia.libtpanalytics.core.define.EventsConsumeThread;
import com.jaltatia.libtpanalytics.core.define.TAModuleContext;
import com.jaltatia.libtpanalytics.core.eventmodule.TAMEvent;
import com.jaltatia.libtpanalytics.database.bean.Event;
import com.jaltatia.libtpanalytics.factory.EventFactory;
import com.jaltatia.libtpanalytics.factory.ParamsContainer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class TAMAppException extends TAModule {

    private CrashHandler mCrashHandler;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    /**
     * Records the crash, gives the event up to a second to be stored, then hands the crash on to the handler it
     * replaced.
     */
    private final Thread.UncaughtExceptionHandler mUncaughtExceptionHandler = (thread, throwable) -> {
        mCrashHandler.uncaughtException(thread, throwable);
        // The latch runnable is posted after the event's task on the same looper, so when it
        // counts down, any event posted above has been processed; after one second or an
        // interruption, the crash is handed on anyway.
        CountDownLatch stored = new CountDownLatch(1);
        new Handler(EventsConsumeThread.eventsConsumeThread.getLooper()).post(stored::countDown);
        try {
            stored.await(1, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    };
    private TAMEvent mTAMEvent;

    public TAMAppException(TAModuleContext TAModuleContext, TAMEvent tamEvent) {
        super(TAModuleContext);
        this.mTAMEvent = tamEvent;
        mCrashHandler = new CrashHandler(mTAExceptionListener);
    }

    private CrashHandler.TAExceptionListener mTAExceptionListener = new CrashHandler.TAExceptionListener() {
        @Override
        public void onReceiveException(String errorDetail) {
            ParamsContainer<ExceptionParams> exceptionParamsContainer = new ParamsContainer<>("app_exception", mTAModuleContext);
            // The time is whole seconds as a string, e.g. 12345678 ms gives "12345".
            ExceptionParams params = new ExceptionParams(errorDetail, System.currentTimeMillis() / 1000 + "");
            exceptionParamsContainer.setParams(params);
            // If no event is built, the crash is not recorded, but it is still passed to the
            // earlier handler.
            Event event = EventFactory.createEvent(exceptionParamsContainer, null);
            if (event != null) {
                mTAMEvent.addAppExceptionEvent(event);
            }
        }
    };

    /**
     * Crashes are recorded while collection is on; switching off puts back the handler that was there before.
     */
    @Override
    protected void didDataConnectionEnabled(boolean isEnabled) {
        if (isEnabled) {
            // Without this identity check, a second enable would save this handler as its own
            // predecessor, and a crash would make it call itself again and again.
            if (Thread.getDefaultUncaughtExceptionHandler() != mUncaughtExceptionHandler) {
                mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler(mUncaughtExceptionHandler);
            }
        } else if (Thread.getDefaultUncaughtExceptionHandler() == mUncaughtExceptionHandler) {
            Thread.setDefaultUncaughtExceptionHandler(mDefaultHandler);
        }
    }

}
